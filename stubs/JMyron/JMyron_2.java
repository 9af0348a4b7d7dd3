/*
 * Stand-in for the JMyron webcam grabber, a device that is not rebuilt here. Each update() takes
 * the next image file (png, jpg) of the folder named by the system property camera.frames, in name
 * order and then round again, scaled to the size given to start(); with no folder set, a black frame.
 */
package JMyron;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class JMyron_2 {
	private File[] frames=new File[0];
	private int next=0;
	private BufferedImage frame;
	private int[] pixels;

	public void start(int w, int h){
		frame=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		pixels=new int[w*h];
		Arrays.fill(pixels,0xff000000);
		String dir=System.getProperty("camera.frames");
		if(dir!=null){
			frames=new File(dir).listFiles((d,n)->n.toLowerCase().matches(".*\\.(png|jpe?g)"));
			Arrays.sort(frames);
		}
	}

	public void findGlobs(int on){
	}

	public void update(){
		if(frames.length==0) return;
		try {
			frame.createGraphics().drawImage(ImageIO.read(frames[next++%frames.length]),0,0,frame.getWidth(),frame.getHeight(),null);
			frame.getRGB(0,0,frame.getWidth(),frame.getHeight(),pixels,0,frame.getWidth());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int[] cameraImage(){
		return pixels;
	}

	public void stop(){
	}
}
