package com.welvidex.ftcodec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvidex.ftcodec.buffer.MediaPackage;
import com.welvidex.ftcodec.buffer.PackageBuffer;
import com.welvidex.ftcodec.codec.OPUSDecoder;
import com.welvidex.ftcodec.codec.OPUSEncoder;
import com.welvidex.ftcodec.stream.MediaStream;
import com.welvidex.ftcodec.stream.UdpStream;

import java.net.DatagramSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consult media path: packages of coded sound over UDP, and their ordering on arrival. */
@RunWith(RobolectricTestRunner.class)
public class MediaStreamTest {

    @Test
    public void anOpusPackageCrossesTheStreamAndDecodesToAFrame() throws Exception {
        int sampleRate = 16000;
        int frameSize = sampleRate / 50;
        byte[] pcm = new byte[frameSize * 2];
        for (int i = 0; i < frameSize; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / sampleRate));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        OPUSEncoder encoder = new OPUSEncoder(sampleRate, 1, frameSize, 5);
        assertEquals(0, encoder.open());
        byte[] coded = new byte[512];
        int codedSize = encoder.encode(pcm, 0, coded, 0, coded.length);
        assertTrue(codedSize > 0);
        MediaPackage sent = new MediaPackage();
        sent.init(CodecType.OPUS, (short) 7, coded, 0, codedSize);

        final BlockingQueue<byte[]> arrived = new ArrayBlockingQueue<>(4);
        final BlockingQueue<Integer> types = new ArrayBlockingQueue<>(4);
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        // The stream binds the port that it sends to, so on this machine it hears itself.
        UdpStream stream = new UdpStream(new MediaStream.Callback() {
            @Override
            public void onStreamData(byte[] buffer, int offset, int size, int mediaType) {
                byte[] copy = new byte[size];
                System.arraycopy(buffer, offset, copy, 0, size);
                arrived.add(copy);
                types.add(mediaType);
            }
        }, "127.0.0.1", port);
        assertTrue(stream.start());
        try {
            assertTrue(stream.send(sent.getPackageData(), 0, sent.getPackageSize(), MediaType.AUDIO));
            byte[] got = arrived.poll(5, TimeUnit.SECONDS);
            assertEquals(MediaType.AUDIO, (int) types.poll(5, TimeUnit.SECONDS));
            assertTrue(MediaPackage.check(got, 0, got.length, CodecType.OPUS));
            assertFalse(MediaPackage.check(got, 0, got.length, CodecType.VP8));

            MediaPackage received = new MediaPackage();
            received.init(got, 0, got.length);
            assertEquals(7, received.getNumber());
            OPUSDecoder decoder = new OPUSDecoder(sampleRate, 1, frameSize);
            assertEquals(0, decoder.open());
            byte[] out = new byte[frameSize * 2];
            assertEquals(out.length, decoder.decode(received.getPackageData(), received.getDataOffset(), received.getSize(), out, 0));
            // A lost package is filled in with a frame of the same length.
            assertEquals(out.length, decoder.decode(null, 0, 0, out, 0));
        } finally {
            stream.stop();
        }
    }

    @Test
    public void theBufferHandsPackagesOutByNumberAcrossTheWrap() {
        PackageBuffer buffer = new PackageBuffer(3);
        for (int number : new int[]{2, 65535, 0}) {
            MediaPackage p = new MediaPackage();
            p.init(CodecType.OPUS, (short) number, new byte[]{(byte) number}, 0, 1);
            assertTrue(buffer.push(p.getPackageData(), 0, p.getPackageSize()));
        }
        MediaPackage extra = new MediaPackage();
        extra.init(CodecType.OPUS, (short) 3, new byte[]{3}, 0, 1);
        assertFalse("the buffer holds three packages", buffer.push(extra.getPackageData(), 0, extra.getPackageSize()));

        short[] order = new short[3];
        MediaPackage out = new MediaPackage();
        for (int i = 0; i < 3; i++) {
            assertTrue(buffer.pop(out));
            order[i] = out.getNumber();
        }
        assertArrayEquals(new short[]{(short) 65535, 0, 2}, order);
        assertFalse(buffer.pop(out));
    }
}
