package EldeLor;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SmileDetecterTest {

	@Test
	public void sessionUploadsEveryFrameThenTopTen() throws Exception {
		File frames=Files.createTempDirectory("frames").toFile();
		for(int k=0; k<2; k++){
			BufferedImage img=new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			img.setRGB(k, k, 0xffffff);
			ImageIO.write(img, "png", new File(frames, k+".png"));
		}
		JdbcMedthodTest.drop("test05");
		Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dcamera.frames="+frames, "EldeLor.SmileDetecter").inheritIO().start();
		assertEquals(0, p.waitFor());
		assertEquals(1010, JdbcMedthodTest.count("LoveHouse", "SELECT COUNT(*) FROM test05"));
	}
}
