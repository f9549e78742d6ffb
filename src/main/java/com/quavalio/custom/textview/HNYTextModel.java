/*
 * A plain holder for one layout of four text slots. Each slot has a text, a size, a colour string,
 * an x, a y and a font path, plus one frame number for the whole layout. The constructor copies
 * its 25 arguments into public mutable fields in the same order.
 */
package com.quavalio.custom.textview;

public class HNYTextModel {

	public  int no_frame;
	public String name1;
	public int textsize1;
	public String color1;
	public int x1;
	public int y1;
	public String font1;

	public String name2;
	public int textsize2;
	public String color2;
	public int x2;
	public int y2;
	public String font2;

	public String name3;
	public int textsize3;
	public String color3;
	public int x3;
	public int y3;
	public String font3;

	public String name4;
	public int textsize4;
	public String color4;
	public int x4;
	public int y4;
	public String font4;

	/**
	 * Arguments come slot by slot in the order text, size, colour, x, y, font. The groups share
	 * their types, so arguments placed in the wrong group still compile and fill the wrong fields.
	 */
	public HNYTextModel( int no_frame, String name1, int textsize1, String color1, int x1, int y1, String font1,
						 String name2, int textsize2, String color2, int x2, int y2,String font2,
						 String name3, int textsize3, String color3, int x3, int y3,String font3,
						 String name4, int textsize4, String color4, int x4, int y4,String font4)
	{

		this.no_frame=no_frame;

		this.name1=name1;
		this.textsize1=textsize1;
		this.color1=color1;
		this.x1=x1;
		this.y1=y1;
		this.font1=font1;

		this.name2=name2;
		this.textsize2=textsize2;
		this.color2=color2;
		this.x2=x2;
		this.y2=y2;
		this.font2=font2;


		this.name3=name3;
		this.textsize3=textsize3;
		this.color3=color3;
		this.x3=x3;
		this.y3=y3;
		this.font3=font3;


		this.name4=name4;
		this.textsize4=textsize4;
		this.color4=color4;
		this.x4=x4;
		this.y4=y4;
		this.font4=font4;

	}

}
