/*
 * Grid item: a frame image path plus a boxed availability flag read by the grid adapters.
 */
package com.quavalio.invitation.card;

public class FrameModel
{
	public String FramePath;
	public Boolean IsAvailable;
	
	public FrameModel(String FramePath,Boolean IsAvailable)
	{
		this.FramePath = FramePath;
		this.IsAvailable = IsAvailable;
	}
}
