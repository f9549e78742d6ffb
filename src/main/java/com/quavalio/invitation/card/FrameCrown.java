/*
 * Pairs a frame image path with a boxed availability flag.
 */
package com.quavalio.invitation.card;

public class FrameCrown
{
	public String FramePath;
	public Boolean IsAvailable;
	
	public FrameCrown(String FramePath,Boolean IsAvailable)
	{
		this.FramePath = FramePath;
		this.IsAvailable = IsAvailable;
	}
}
