// Stand-in for the device's media store, which Robolectric lacks: a "media" content provider that
// lists the audio files of a folder, with metadata read from the files themselves.
package com.prisario.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MediaStoreStub extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "title", "artist", "album", "duration", "_data",
            "date_added", "year", "is_music", "mime_type", "genre"};
    /** The genres of the ID3v1 standard, by the tag's genre byte. */
    private static final String[] GENRES = {"Blues", "Classic Rock", "Country", "Dance", "Disco", "Funk",
            "Grunge", "Hip-Hop", "Jazz", "Metal", "New Age", "Oldies", "Other", "Pop", "R&B", "Rap", "Reggae",
            "Rock", "Techno", "Industrial", "Alternative", "Ska", "Death Metal", "Pranks", "Soundtrack",
            "Euro-Techno", "Ambient", "Trip-Hop", "Vocal", "Jazz+Funk", "Fusion", "Trance", "Classical",
            "Instrumental", "Acid", "House", "Game", "Sound Clip", "Gospel", "Noise", "AlternRock", "Bass",
            "Soul", "Punk", "Space", "Meditative", "Instrumental Pop", "Instrumental Rock", "Ethnic", "Gothic",
            "Darkwave", "Techno-Industrial", "Electronic", "Pop-Folk", "Eurodance", "Dream", "Southern Rock",
            "Comedy", "Cult", "Gangsta", "Top 40", "Christian Rap", "Pop/Funk", "Jungle", "Native American",
            "Cabaret", "New Wave", "Psychadelic", "Rave", "Showtunes", "Trailer", "Lo-Fi", "Tribal",
            "Acid Punk", "Acid Jazz", "Polka", "Retro", "Musical", "Rock & Roll", "Hard Rock"};
    private static final List<String> EXTENSIONS = Arrays.asList("mp3", "wav", "ogg", "m4a", "flac", "aac");

    private final List<Object[]> rows = new ArrayList<>();

    /**
     * Registers a provider for the "media" authority that serves the audio files under the
     * folder, sorted by path, and tells ShadowMediaPlayer their durations. Returns those files.
     */
    public static List<File> install(File folder) {
        List<File> files = new ArrayList<>();
        collect(folder, files);
        files.sort(Comparator.comparing(File::getAbsolutePath));
        MediaStoreStub provider = Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        for (File file : files) {
            Object[] row = describe(provider.rows.size() + 1, file);
            provider.rows.add(row);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(((Long) row[4]).intValue(), 0));
        }
        return files;
    }

    /** Writes a mono 8 kHz 8-bit PCM WAV holding a quiet 440 Hz tone of that length. */
    public static File writeSampleWav(File file, int durationMs) {
        int samples = durationMs * 8;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples);
        wav.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        wav.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000);
        wav.putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + (int) (40 * Math.sin(2 * Math.PI * 440 * i / 8000))));
        }
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), wav.array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Projection null means all columns; only "_id=?" and "_data=?" selections filter. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // sortOrder is ignored here, so rows always come back in id order, which is path order;
        // the device's media store applies it as an SQL ORDER BY.
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            if (matches(uri, row, selection, selectionArgs)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int index = Arrays.asList(COLUMNS).indexOf(columns[i]);
                    values[i] = index < 0 ? null : row[index];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    /** Removes the matching rows, not the files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the in-memory rows go; the media store also deletes the audio file behind a deleted
        // row.
        int count = 0;
        for (Iterator<Object[]> it = rows.iterator(); it.hasNext();) {
            if (matches(uri, it.next(), selection, selectionArgs)) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the media store returns a MIME type for its media uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null comes back, whereas the media store adds a row and returns
        // its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing changes and 0 comes back, whereas the media store updates the matching rows and
        // returns how many there were.
        return 0;
    }

    /** Audio uris only; a trailing id in the uri, "_id=?" and "_data=?" narrow the match. */
    private static boolean matches(Uri uri, Object[] row, String selection, String[] args) {
        List<String> segments = uri.getPathSegments();
        if (!segments.contains("audio")) {
            return false;
        }
        String last = segments.get(segments.size() - 1);
        if (last.matches("\\d+") && Long.parseLong(last) != (Long) row[0]) {
            return false;
        }
        // Any other selection, including one with several conditions, matches every row instead of
        // being parsed as SQL as the media store does.
        String where = selection == null ? "" : selection.replace(" ", "");
        if (args != null && args.length > 0 && where.equals("_id=?")) {
            return String.valueOf(row[0]).equals(args[0]);
        }
        if (args != null && args.length > 0 && where.equals("_data=?")) {
            return row[5].equals(args[0]);
        }
        return true;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (EXTENSIONS.contains(extension(child))) {
                out.add(child);
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** A row in COLUMNS order: the ID3v1 tag wins over "Artist - Title" names and the folder. */
    private static Object[] describe(long id, File file) {
        String ext = extension(file);
        String base = file.getName().substring(0, file.getName().length() - ext.length() - 1);
        int dash = base.indexOf(" - ");
        String title = dash < 0 ? base : base.substring(dash + 3).trim();
        String artist = dash < 0 ? "<unknown>" : base.substring(0, dash).trim();
        String album = file.getParentFile() == null ? "" : file.getParentFile().getName();
        int year = 0;
        String genre = null;
        byte[] tag = read(file, file.length() - 128, 128);
        if (tag != null && tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G') {
            title = field(tag, 3, 30, title);
            artist = field(tag, 33, 30, artist);
            album = field(tag, 63, 30, album);
            String y = field(tag, 93, 4, "");
            year = y.matches("\\d{4}") ? Integer.parseInt(y) : 0;
            genre = (tag[127] & 0xff) < GENRES.length ? GENRES[tag[127] & 0xff] : null;
        }
        String mime = ext.equals("mp3") ? "audio/mpeg" : ext.equals("wav") ? "audio/x-wav"
                : ext.equals("m4a") ? "audio/mp4" : "audio/" + ext;
        return new Object[] {id, title, artist, album, duration(file, ext), file.getAbsolutePath(),
                file.lastModified() / 1000, year, 1, mime, genre};
    }

    private static String field(byte[] tag, int offset, int length, String fallback) {
        String value = new String(tag, offset, length, StandardCharsets.ISO_8859_1);
        int end = value.indexOf('\0');
        value = (end < 0 ? value : value.substring(0, end)).trim();
        return value.isEmpty() ? fallback : value;
    }

    /** WAV: data chunk size / byte rate from the RIFF header; anything else: file size at 128 kbps. */
    private static long duration(File file, String ext) {
        byte[] head = ext.equals("wav") ? read(file, 0, (int) Math.min(file.length(), 4096)) : null;
        if (head != null && head.length >= 12) {
            ByteBuffer buffer = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            long byteRate = 0;
            for (long pos = 12; pos + 8 <= head.length;) {
                String chunk = new String(head, (int) pos, 4, StandardCharsets.US_ASCII);
                long size = buffer.getInt((int) pos + 4) & 0xffffffffL;
                if (chunk.equals("fmt ") && pos + 20 <= head.length) {
                    byteRate = buffer.getInt((int) pos + 16);
                } else if (chunk.equals("data") && byteRate > 0) {
                    return size * 1000 / byteRate;
                }
                pos += 8 + size + (size & 1);
            }
        }
        // A non-WAV file gets an estimate from its size instead of the length the media store
        // reads from the audio stream: a 1,280,000-byte mp3 gives 1,280,000 * 8 / 128 = 80,000 ms.
        return file.length() * 8 / 128;
    }

    /** The bytes at offset, or null when the file is shorter or unreadable. */
    private static byte[] read(File file, long offset, int length) {
        if (offset < 0 || file.length() < offset + length) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[length];
            in.seek(offset);
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
