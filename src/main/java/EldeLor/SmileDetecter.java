/*
 * Runs a Processing sketch that scores smiles from a webcam and stores the scores in MySQL. setup
 * opens the camera and the smile detector. Each draw call grabs a frame, scales it to half size,
 * scores it, draws a bar, and records ten times the score along with the time since the first
 * frame. After 999 frames, stop uploads the samples through JdbcMedthod into a table named by uid,
 * first all rows and then the ten highest, and then closes the sketch.
 */
package EldeLor;

import JMyron.JMyron;

import pSmile.PSmile;

import processing.core.PApplet;
import processing.core.PImage;

public class SmileDetecter extends PApplet{
	private static final long serialVersionUID = 1L;
 
	public static void main(String[] args) {
		PApplet.main(new String[] { "EldeLor.SmileDetecter" });
	}

	String uid = "test05";
	//parameter
	JMyron m;
	PSmile smile;
	float res;
	int w,h;	
	/**
	 * Row i holds ten times the score and the elapsed milliseconds; only rows 0 to 998 are filled,
	 * so the last row stays at zero.
	 */
	double resu[][]=new double[1000][2];
	int i=0;
	//simple image display
	PImage img1,img2;
	
	public void setup(){
		size(640,480);
		
		//image display
		w=width/2;
		h=height/2;
		background(0);

		//webcam grabber
		m = new JMyron();
		m.start(width,height);
		m.findGlobs(0);

		//display image
		img1=createImage(width,height,PApplet.ARGB);					
		img2=createImage(w,h,PApplet.ARGB);					
		smile=new PSmile(this,w,h);
		res=0;
					
		textAlign(CENTER);
		noStroke();
		fill(255,200,0);
		rectMode(CORNER);					
	}

	//per-frame capture, smile scoring and display
	public void draw(){			
		m.update();			
		arraycopy(m.cameraImage(),img1.pixels);
		img1.updatePixels();

		img2.copy(img1, 0, 0, width, height, 0, 0, w, h);
		img2.updatePixels();
		
		image(img1,0,0);

		res=smile.getSmile(img2);
		// The bar is 30 pixels per score unit: a score of 0.5 gives 15 pixels, drawn from y 435 to
		// 450, just above the text.
		float t_h=res*30;
		rect(width/2-20,height-t_h-30,40,t_h);
		
		resu[i][0]=res*10;
		if(i==0){
			resu[i][1]=System.currentTimeMillis();
		}else{
			resu[i][1]=System.currentTimeMillis()-resu[0][1];
		}				
		i++;
		if (i>=999){
			// Row 0 held the absolute start time as the base for the later rows; clearing it makes
			// the first sample's time zero.
			resu[0][1]=0;				
			this.stop();
		}
		text(nf(res,1,4),width/2,height-10);				
	}
			
	@Override
	public void stop(){
		//upload data here
		uploadData(resu,uid);
		m.stop();					
		super.stop();
		exit();
	}
				
	//DB middle class
	public void uploadData(double [][] ary,String tName){
		JdbcMedthod jm=new JdbcMedthod(); //new db obj				
		jm.createTable(tName);
		// The raw rows are uploaded first because sortTopTen overwrites each score it picks with
		// -Double.MAX_VALUE.
		for(int k=0; k<ary.length; k++){ //upload to db without sort ary
			jm.insertData(101306042, tName, ary[k][1], ary[k][0],tName);
		}
		double [][] sortedAry = this.sortTopTen(ary); //sort top ten ary
		for(int j=0; j<sortedAry.length; j++){ //upload the sorted top ten to db
			jm.insertData(101306042, tName, sortedAry[j][1], sortedAry[j][0],tName);
		}
		System.out.println("All of the data have been uploaded into DB");
	}
	
	/**
	 * Finds the ten highest scores by repeated maximum scans. The strict comparison keeps the
	 * earliest of equal scores, so scores 5, 9, 9 come out as rows 1, 2, then 0. Each pick is
	 * marked in the caller's array, and with fewer than ten rows the extra picks repeat row 0 with
	 * a score of -Double.MAX_VALUE.
	 */
	public double[][] sortTopTen(double [][] ary){ //grab top 10 data
		double[][] result=new double[10][2];
		for(int i=0; i<10; i++){
			   int maxIndex = 0;
			   double max = -Double.MAX_VALUE;
			   for(int j=0; j<ary.length; j++){
			       if(ary[j][0] > max){
			           maxIndex = j;
			           max = ary[j][0];
			       }
			   }
			   result[i][0] = ary[maxIndex][0];
			   ary[maxIndex][0] = -Double.MAX_VALUE;
			   result[i][1] = ary[maxIndex][1];
		}
		return result;
	}

}
