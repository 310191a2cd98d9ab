package com.welvidex.ftcodec;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the decoded I420 frames on a GLSurfaceView: the three planes go up as luminance textures
 * and a shader turns them into RGB. update(width, height) sets the frame size once, update(yuv)
 * hands over each frame and asks for a redraw.
 */
public class VideoRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX = "attribute vec4 pos; attribute vec2 tex; varying vec2 t;"
            + "void main() { gl_Position = pos; t = tex; }";
    private static final String FRAGMENT = "precision mediump float; varying vec2 t;"
            + "uniform sampler2D y; uniform sampler2D u; uniform sampler2D v;"
            + "void main() { float Y = 1.164 * (texture2D(y, t).r - 0.0625);"
            + " float U = texture2D(u, t).r - 0.5; float V = texture2D(v, t).r - 0.5;"
            + " gl_FragColor = vec4(Y + 1.596 * V, Y - 0.391 * U - 0.813 * V, Y + 2.018 * U, 1.0); }";
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final GLSurfaceView view;
    private final FloatBuffer quad;
    private final int[] textures = new int[3];
    private int program;
    private int width;
    private int height;
    private byte[] frame;

    public VideoRenderer(GLSurfaceView view) {
        this.view = view;
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /** Sets the frame size; false for a size that cannot be drawn. */
    public synchronized boolean update(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        this.width = width;
        this.height = height;
        frame = new byte[width * height * 3 / 2];
        return true;
    }

    /** Takes one I420 frame of the size set before. */
    public void update(byte[] yuv) {
        synchronized (this) {
            if (frame == null) {
                return;
            }
            System.arraycopy(yuv, 0, frame, 0, frame.length);
        }
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        GLES20.glViewport(0, 0, w, h);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (frame == null) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        int[] offsets = {0, width * height, width * height * 5 / 4};
        String[] names = {"y", "u", "v"};
        for (int i = 0; i < 3; i++) {
            int w = i == 0 ? width : width / 2;
            int h = i == 0 ? height : height / 2;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(frame, offsets[i], w * h));
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, names[i]), i);
        }
        int pos = GLES20.glGetAttribLocation(program, "pos");
        int tex = GLES20.glGetAttribLocation(program, "tex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
