/*
 * Stand-in for the JMyron webcam grabber, a device that is not rebuilt here. start() loads the
 * image files (png, jpg) of the folder named by the system property camera.frames, scaled to its
 * size; each update() takes the next of them, in name order and then round again. With no folder
 * set, a black frame.
 */
package JMyron;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class JMyron {
	private int[][] frames=new int[0][];
	private int next=0;
	private int[] pixels;

	public void start(int w, int h){
		pixels=new int[w*h];
		Arrays.fill(pixels,0xff000000);
		String dir=System.getProperty("camera.frames");
		if(dir==null) return;
		File[] files=new File(dir).listFiles((d,n)->n.toLowerCase().matches(".*\\.(png|jpe?g)"));
		Arrays.sort(files);
		frames=new int[files.length][];
		for(int i=0; i<files.length; i++){
			BufferedImage frame=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
			try {
				frame.createGraphics().drawImage(ImageIO.read(files[i]),0,0,w,h,null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			frames[i]=frame.getRGB(0,0,w,h,null,0,w);
		}
	}

	public void findGlobs(int on){
	}

	public void update(){
		if(frames.length>0) pixels=frames[next++%frames.length];
	}

	public int[] cameraImage(){
		return pixels;
	}

	public void stop(){
	}
}
