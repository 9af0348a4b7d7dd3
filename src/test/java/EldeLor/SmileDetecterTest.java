/*
 * Tests SmileDetecter in three ways: a full session run in a child JVM that reads frames from
 * image files, the ordering done by sortTopTen, and the row layout written by uploadData. Rows are
 * read back through the JdbcMedthodTest helpers and JdbcMedthod.selectData.
 */
package EldeLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SmileDetecterTest {

	@Test
	public void sessionUploadsEveryFrameThenTopTen() throws Exception {
		File frames=Files.createTempDirectory("frames").toFile();
		for(int k=0; k<2; k++){
			BufferedImage img=new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			// The two 64x48 frames differ only by one white pixel at (k,k).
			img.setRGB(k, k, 0xffffff);
			ImageIO.write(img, "png", new File(frames, k+".png"));
		}
		JdbcMedthodTest.drop("test05");
		// The same classpath and the camera.frames folder are passed on, so the camera class reads
		// these two files, and the exit code of the run can be checked.
		Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dcamera.frames="+frames, "EldeLor.SmileDetecter").inheritIO().start();
		assertEquals(0, p.waitFor());
		// Per the test name, 1010 is every frame of the session plus ten top-ten rows.
		assertEquals(1010, JdbcMedthodTest.count("LoveHouse", "SELECT COUNT(*) FROM test05"));
	}

	@Test
	public void sortTopTenPicksTenDifferentFramesHighestFirst() {
		SmileDetecter sd=new SmileDetecter();
		double[][] run=new double[20][2];
		for(int k=0; k<20; k++){
			// Because 7 and 20 share no factor, the scores are a shuffle of 0..19, and column 1
			// holds each frame's time.
			run[k][0]=(k*7)%20;
			run[k][1]=k;
		}
		double[][] top=sd.sortTopTen(run);
		for(int k=0; k<10; k++){
			assertEquals(19-k, top[k][0], 0);
			// Maps a time back to its score: the top row, score 19, must be time 17, since
			// 17*7=119 and 119%20=19.
			assertEquals(19-k, (top[k][1]*7)%20, 0);
		}
		// two frames scored: they come first, then eight other frames
		run=new double[20][2];
		for(int k=0; k<20; k++){
			run[k][1]=k;
		}
		// Time 5 scores 8 and time 3 scores 5. The zero-scored frames then follow in time order,
		// skipping 3 and 5, so equal scores keep their order.
		run[5][0]=8;
		run[3][0]=5;
		top=sd.sortTopTen(run);
		double[] times=new double[10];
		for(int k=0; k<10; k++){
			times[k]=top[k][1];
		}
		assertArrayEquals(new double[] {5, 3, 0, 1, 2, 4, 6, 7, 8, 9}, times, 0);
	}

	@Test
	public void uploadDataWritesRowsWithTheirScoresThenTopTen() throws Exception {
		JdbcMedthodTest.drop("upload_test");
		double[][] run=new double[12][2];
		for(int k=0; k<12; k++){
			// Scores 0..11, and every time stays 0.
			run[k][0]=k;
		}
		new SmileDetecter().uploadData(run, "upload_test");
		double[] data=new JdbcMedthod().selectData("upload_test");
		// Twelve scores in order come first, then the top ten, 11 down to 2. Slot 22 reads 0
		// because nothing more was written.
		assertArrayEquals(new double[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 0},
				Arrays.copyOf(data, 23), 0);
	}
}
