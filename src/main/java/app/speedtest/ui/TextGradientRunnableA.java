/*
 * Gives the TextView's text a two-colour diagonal gradient sized from its measured width, then
 * invalidates it so it redraws; run it after layout, because a width of 0 puts both ends at the
 * origin.
 */
package app.speedtest.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public final class TextGradientRunnableA implements Runnable
{
    public final TextView textView;

    @Override
    public final void run()
    {
        int measuredWidth = this.textView.getMeasuredWidth();
        // Both 45° terms are about 0.707, so a width of 200 ends the gradient at (141, 141).
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (int) (measuredWidth * Math.sin((45.0d * Math.PI) / 180.0d)), (int) (measuredWidth * Math.cos((45.0d * Math.PI) / 180.0d)), new int[]{-13573174, -5906715}, null, Shader.TileMode.CLAMP);
        this.textView.getPaint().setShader(linearGradient);
        this.textView.invalidate();
    }

    public TextGradientRunnableA(TextView textView)
    {
        this.textView = textView;
    }
}
