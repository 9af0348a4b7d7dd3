/*
 * Replacement for the pSmile smile-detection library, handing on to OpenCV with the Haar cascades
 * of Debian's opencv-data. getSmile finds faces and counts the raw smile hits (no grouping) in the
 * lower half of each; the score is that count scaled into 0..1, the largest over the faces.
 */
package pSmile;

import nu.pattern.OpenCV;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

import processing.core.PApplet;
import processing.core.PImage;

public class PSmile {
	private static final String CASCADES="/usr/share/opencv4/haarcascades/";
	//smile hits that score 1
	private static final float FULL=50;
	private CascadeClassifier faces,smiles;
	private Mat grey;
	private byte[] bytes;

	public PSmile(PApplet parent, int w, int h){
		OpenCV.loadLocally();
		faces=new CascadeClassifier(CASCADES+"haarcascade_frontalface_default.xml");
		smiles=new CascadeClassifier(CASCADES+"haarcascade_smile.xml");
		grey=new Mat(h,w,CvType.CV_8UC1);
		bytes=new byte[w*h];
	}

	public float getSmile(PImage img){
		img.loadPixels();
		for(int i=0; i<bytes.length; i++){
			int c=img.pixels[i];
			bytes[i]=(byte)((((c>>16)&255)*299+((c>>8)&255)*587+(c&255)*114)/1000);
		}
		grey.put(0,0,bytes);
		MatOfRect found=new MatOfRect();
		faces.detectMultiScale(grey,found);
		float best=0;
		for(Rect f : found.toArray()){
			MatOfRect hits=new MatOfRect();
			smiles.detectMultiScale(grey.submat(f.y+f.height/2,f.y+f.height,f.x,f.x+f.width),hits,1.1,0,0,new Size(),new Size());
			best=Math.max(best,Math.min(1,hits.total()/FULL));
		}
		return best;
	}
}
