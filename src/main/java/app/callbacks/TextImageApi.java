/*
 * Static wrappers for newer Android APIs: ImageDecoder allocator and memory-size settings,
 * PrecomputedText parameter building and the display-cutout window mode. Each call changes or
 * builds from the object passed in, and no state is shared.
 */
package app.callbacks;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class TextImageApi {
    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        // ALLOCATOR_SOFTWARE keeps decoded pixels in app memory where they can be read directly,
        // unlike the hardware allocator.
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setLowRamMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void enableShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // SHORT_EDGES lets the window draw into the cutout area along the screen's short edges.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
