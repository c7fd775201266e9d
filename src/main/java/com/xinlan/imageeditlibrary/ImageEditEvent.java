package com.xinlan.imageeditlibrary;

/**
 * Posted sticky by EditImageActivity once the edited picture is saved to its output path.
 */
public class ImageEditEvent {
}
