/*
 * Holds one Coil AsyncImagePainter in a final field.
 */
package app.painter;

import coil.compose.AsyncImagePainter;

public final class ImagePainterHolder {

    public final AsyncImagePainter painter;

    public ImagePainterHolder(AsyncImagePainter painter) {
        this.painter = painter;
    }
}
