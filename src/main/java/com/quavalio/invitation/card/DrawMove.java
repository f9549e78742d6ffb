/*
 * Holds one drawing step's settings (tool, mode, paint, path list, start and end points, text)
 * behind setters that each return the same object for chaining. The static field keeps the latest
 * object from newInstance. Every setter stores its value first and then checks only that
 * newInstance has run at least once. Getters hand back exactly what was stored.
 */
package com.quavalio.invitation.card;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * Fluent setup object: call newInstance(), then chain setters. Each setter writes to this object
 * and returns it, so a chain stays on the move it started on.
 */
public class DrawMove {
    private DrawingTool mDrawingTool;
    private DrawingMode mDrawingMode;
    private List<Path> mDrawingPathList;
    private Paint mPaint;
    /**
     * Coordinates stay 0 until set; nothing here checks that start and end differ or lie in any
     * range.
     */
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    /**
     * Null until setText is called, and getText returns null in that case.
     */
    private String mText;

    /**
     * Shared by every DrawMove and read only in the setters' null checks, so once newInstance has
     * run, setters on any object pass, including one built with new.
     */
    private static DrawMove mSingleton;

    /**
     * Replaces the shared instance on every call. Earlier instances keep their values.
     */
    public static DrawMove newInstance() {
        mSingleton = new DrawMove();
        return mSingleton;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * The paint is stored before the check, so a setter called before any newInstance still writes
     * the field and then throws the RuntimeException; every setter below keeps this order.
     */
    public DrawMove setPaint(Paint paint) {
        mPaint = paint;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public DrawingMode getDrawingMode() {
        return mDrawingMode;
    }

    public DrawMove setDrawingMode(DrawingMode drawingMode) {
        mDrawingMode = drawingMode;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public DrawingTool getDrawingTool() {
        return mDrawingTool;
    }

    public DrawMove setDrawingTool(DrawingTool drawingTool) {
        mDrawingTool = drawingTool;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public List<Path> getDrawingPathList() {
        return mDrawingPathList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so paths added to or removed from it later show
     * up in getDrawingPathList.
     */
    public DrawMove setDrawingPathList(List<Path> drawingPathList) {
        mDrawingPathList = drawingPathList;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public float getStartX() {
        return mStartX;
    }

    public DrawMove setStartX(float startX) {
        mStartX = startX;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public float getStartY() {
        return mStartY;
    }

    public DrawMove setStartY(float startY) {
        mStartY = startY;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public float getEndX() {
        return mEndX;
    }

    public DrawMove setEndX(float endX) {
        mEndX = endX;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public float getEndY() {
        return mEndY;
    }

    public DrawMove setEndY(float endY) {
        mEndY = endY;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }

    public String getText() {
        return mText;
    }

    public DrawMove setText(String text) {
        mText = text;
        if (mSingleton == null) {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }

        return this;
    }
}
