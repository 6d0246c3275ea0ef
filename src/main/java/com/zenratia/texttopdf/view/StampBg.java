/*
 * Renders a text stamp into a bitmap by measuring the text with the current paint, sizing a canvas
 * 40 px larger than those bounds, filling a rounded rectangle with a diagonal two-colour gradient,
 * stroking a border, and drawing the text vertically centred with the chosen alignment. startDraw
 * has to run before any setter, because every setter re-renders through invalidate, which reads
 * the theme item that startDraw stores. invalidate passes a double-size copy to the
 * OnBitmapCreated callback, while getBitmap draws the same image at native size and returns it.
 */
package com.zenratia.texttopdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.OnBitmapCreated;
import com.zenratia.texttopdf.model.StampThemeItem;

public class StampBg {

    Context context;
    String text;
    Paint textPaint, borderPaint, bgPaint;
    StampThemeItem stampThemeItem;
    OnBitmapCreated onBitmapCreated;
    // 0 = center, 1 = left, 2 = right
    int align=0;

    public StampBg(Context context, OnBitmapCreated onBitmapCreated) {
        this.context = context;
        this.onBitmapCreated = onBitmapCreated;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border thickness comes from a dimension resource, so it scales with screen density.
        borderPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen._1sdp));

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Default size in pixels until setTextSize changes it; the size drives the measured bounds
        // and so the bitmap size.
        textPaint.setTextSize(32);
    }

    public void startDraw(StampThemeItem stampThemeItem,String text) {

        // Builds a new theme item from the given one; the colour setters then edit this stored
        // item.
        this.stampThemeItem = new StampThemeItem(stampThemeItem);
        this.text=text;
        invalidate();
    }

    public String getText() {
        // Null or empty text is drawn and measured as "Stamp", so the bitmap always has text
        // bounds to size from.
        return TextUtils.isEmpty(text)? "Stamp" :text;
    }

    public void setText(String text) {
        this.text=text;
        invalidate();
    }

    /**
     * Start and end set to one colour makes the gradient a solid fill.
     */
    public void setBgColor(String colors) {
        stampThemeItem.getBackgroundColor().setStartColor(colors);
        stampThemeItem.getBackgroundColor().setEndColor(colors);
        invalidate();
    }

    public StampThemeItem getStampThemeItem() {
        return stampThemeItem;
    }

    public void setTextColor(String color) {
        stampThemeItem.setTextColor(color);
        // The border always follows the text colour.
        stampThemeItem.setBorderColor(color);
        invalidate();
    }

    private void invalidate() {

        borderPaint.setColor(Color.parseColor(stampThemeItem.getBorderColor()));
        textPaint.setColor(Color.parseColor(stampThemeItem.getTextColor()));

        Rect rect = new Rect();
        textPaint.getTextBounds(getText(),0, getText().length(), rect);


        // 20 px padding on each side, e.g. text bounds 100×24 give a 140×64 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(rect.width() + 40, rect.height() + 40, Bitmap.Config.ARGB_8888);
        Log.e("invalidate", "invalidate_width: "+rect.width() );
        Log.e("invalidate", "invalidate_height: "+rect.height() );

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        // Gradient runs from top-left to bottom-right corner; CLAMP repeats the edge colours
        // beyond it.
        Shader textShader = new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), Color.parseColor(stampThemeItem.getBackgroundColor().getStartColor()), Color.parseColor(stampThemeItem.getBackgroundColor().getEndColor()), Shader.TileMode.CLAMP);
        bgPaint.setShader(textShader);
        // The 2 px inset keeps the stroked border inside the bitmap; the fill uses radius 5 and
        // the border radius 10.
        canvas.drawRoundRect(new RectF(2, 2, bitmap.getWidth() - 2, bitmap.getHeight() - 2), 5, 5, bgPaint);
        canvas.drawRoundRect(new RectF(2, 2, bitmap.getWidth() - 2, bitmap.getHeight() - 2), 10, 10, borderPaint);
        Log.d("align", "invalidate: "+align);
        if (align == 0){
            // Baseline y = height/2 − (descent+ascent)/2 centres the glyphs; with height 64,
            // ascent −30, descent 8 it is 32 + 11 = 43; x is integer-divided for CENTER alignment.
            canvas.drawText(getText(), (bitmap.getWidth() - 2) / 2, canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        }
        else if (align == 1){
            // With LEFT alignment the text starts 5 px from the left edge.
            canvas.drawText(getText(),5,canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        }
        else {
            Log.e("text_ALIGN", "invalidate_canvas: "+canvas.getWidth() );
            Log.e("text_ALIGN", "invalidate_bitmap: "+getText().length() );
            // With RIGHT alignment the text ends 5 px from the right edge.
            canvas.drawText(getText(),bitmap.getWidth()-5,canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        }

        // Doubles each dimension with filtering, e.g. 140×64 becomes 280×128.
        Bitmap new_bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*2f), (int)(bitmap.getHeight()*2f), true);

        onBitmapCreated.OnBitmapReady(new_bitmap);

    }

    /**
     * Repeats invalidate's drawing steps but returns the unscaled bitmap and does not call the
     * callback.
     */
    public Bitmap getBitmap() {

        borderPaint.setColor(Color.parseColor(stampThemeItem.getBorderColor()));
        textPaint.setColor(Color.parseColor(stampThemeItem.getTextColor()));

        Rect rect = new Rect();
        textPaint.getTextBounds(getText(),0, getText().length(), rect);


        Bitmap bitmap = Bitmap.createBitmap(rect.width() + 40, rect.height() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Shader textShader = new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), Color.parseColor(stampThemeItem.getBackgroundColor().getStartColor()), Color.parseColor(stampThemeItem.getBackgroundColor().getEndColor()), Shader.TileMode.CLAMP);
        bgPaint.setShader(textShader);
        canvas.drawRoundRect(new RectF(2, 2, bitmap.getWidth() - 2, bitmap.getHeight() - 2), 5, 5, bgPaint);
        canvas.drawRoundRect(new RectF(2, 2, bitmap.getWidth() - 2, bitmap.getHeight() - 2), 10, 10, borderPaint);

        if (align == 0){
            canvas.drawText(getText(), (bitmap.getWidth() - 2) / 2, canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        }
        else if (align == 1){
            canvas.drawText(getText(),5,canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        }
        else {
            Log.e("text_ALIGN", "invalidate_canvas: "+canvas.getWidth() );
            Log.e("text_ALIGN", "invalidate_bitmap: "+getText().length() );
            canvas.drawText(getText(),bitmap.getWidth()-5,canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        }

        return bitmap;

    }

    public void setFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Each align setter changes the branch index and the paint alignment together, since the x
     * positions below assume both agree.
     */
    public void setAlignL() {
        align= 1;
        textPaint.setTextAlign(Paint.Align.LEFT);
        invalidate();
    }
    public void setAlignR() {
        align= 2;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        invalidate();
    }

    public void setAlignC() {
        align= 0;
        textPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    /**
     * The bitmap is re-measured from the new size, so larger text gives a larger stamp.
     */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }
    public void setTextBold(Boolean b) {
        Log.e("setTextBold", "setTextBold: " );
        textPaint.setFakeBoldText(b);
        invalidate();
    }

    public void setTextUnderline(Boolean b) {
        textPaint.setUnderlineText(b);
        invalidate();
    }

    public void setTextstrikeThrough(Boolean b) {
        textPaint.setStrikeThruText(b);
        invalidate();
    }


    public void setSubpixelText(Boolean b) {
        textPaint.setSubpixelText(b);
        invalidate();
    }



}
