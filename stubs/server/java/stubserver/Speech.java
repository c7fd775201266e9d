/*
 * Speech and media maker of the backend stand-in (see StubServer): real speech from Debian's espeak-ng, converted or
 * mixed by Debian's ffmpeg. Shared by the cloud TTS stand-ins and the media URLs the app plays.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Speech {
    private Speech() {
    }

    /**
     * Speaks text with an espeak-ng voice (e.g. "cmn", "yue", "en-us"; a "+f3"-style suffix picks a female variant),
     * speed in words per minute, volume as espeak's amplitude (0-200), and returns the audio in the given format
     * ("wav", "mp3" or "pcm": 16 kHz mono 16-bit). Text that starts with "<speak>" is SSML, e.g. with pauses as
     * <break time="500ms"/>.
     */
    public static byte[] synthesize(String text, String voice, int speed, int volume, String format) throws IOException {
        File wav = File.createTempFile("speech", ".wav");
        try {
            List<String> cmd = new ArrayList<>(Arrays.asList("espeak-ng", "-v", voice, "-s", String.valueOf(speed),
                    "-a", String.valueOf(volume), "-w", wav.getPath()));
            if (text.startsWith("<speak>")) {
                cmd.add("-m");
            }
            cmd.add(text);
            run(cmd.toArray(new String[0]));
            return "wav".equals(format) ? Files.readAllBytes(wav.toPath()) : convert(wav, format);
        } finally {
            wav.delete();
        }
    }

    /** Converts an audio or video file with ffmpeg to the format named by the extension ("mp3", "pcm", "mp4", …). */
    public static byte[] convert(File in, String format) throws IOException {
        File out = File.createTempFile("media", "." + format);
        try {
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-i", in.getPath()));
            if ("pcm".equals(format)) {
                cmd.addAll(Arrays.asList("-f", "s16le", "-ac", "1", "-ar", "16000"));
            }
            cmd.add(out.getPath());
            run(cmd.toArray(new String[0]));
            return Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
        }
    }

    /** Runs a command and fails with its output when it exits non-zero. */
    public static void run(String... cmd) throws IOException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] output = StubServer.readAll(process.getInputStream());
        try {
            if (process.waitFor() != 0) {
                throw new IOException(String.join(" ", cmd) + ": " + new String(output));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
