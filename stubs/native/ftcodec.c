/*
 * Stand-in for the consult SDK's native codec library, libftcodec.so, which no registry serves.
 * It holds no code: the codecs run in the Java replacement under stubs/com/welvidex/ftcodec. It is
 * there so that the consult start screen's System.loadLibrary("ftcodec") finds a library, as on a
 * device. build/android-prep.sh compiles it for this machine into target/native.
 */
int ftcodec_stand_in;
