/*
 * Stand-in for the native part of the photo-filter library (libNativeImageProcessor), which no
 * registry serves. P_FrameEditingActivity loads it in a static block; the Java stand-in of the
 * filters in stubs/java does all its work in Java, so nothing calls into this library.
 */
typedef int native_image_processor_stand_in;
