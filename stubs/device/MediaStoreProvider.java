package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore: answers the "media" authority for the external video and
 * audio tables from the real files under one folder, told apart by extension. It understands no
 * selection but "_data = ?". A duration is given where MediaMetadataRetriever knows it, else none.
 * The host registers it and sets the folder.
 */
public class MediaStoreProvider extends ContentProvider {

	private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "webm", "mov", "m4v", "flv", "wmv", "ts");
	private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma", "mid");
	private static final String[] COLUMNS = { "_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "duration", "is_music" };

	public File dir;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any other selection throws here, unlike the platform MediaStore, which accepts any SQL
		// selection. sortOrder is ignored as well; rows always come in path order.
		if (selection != null && !selection.replace(" ", "").equals("_data=?")) {
			throw new IllegalArgumentException("unsupported selection: " + selection);
		}
		boolean video = uri.getPathSegments().contains("video");
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
		List<File> files = new ArrayList<File>();
		collect(dir, files);
		files.sort(null);
		// Ids are shared by both tables, as in the MediaStore's one files table.
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			String name = file.getName();
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			if (!(video ? VIDEO : AUDIO).contains(extension)
					|| (selection != null && !file.getPath().equals(selectionArgs[0]))) {
				continue;
			}
			Map<String, Object> row = new HashMap<String, Object>();
			// The id is the file's place among all files found, so adding or deleting a file
			// renumbers the rest, unlike the MediaStore, whose ids stay with their rows.
			row.put("_id", i + 1);
			row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
			row.put("_data", file.getPath());
			row.put("_size", file.length());
			row.put("bucket_id", file.getParent().toLowerCase().hashCode());
			row.put("bucket_display_name", file.getParentFile().getName());
			row.put("duration", duration(file.getPath()));
			row.put("is_music", video ? 0 : 1);
			MatrixCursor.RowBuilder builder = cursor.newRow();
			for (String column : cursor.getColumnNames()) {
				builder.add(row.get(column));
			}
		}
		return cursor;
	}

	private static void collect(File dir, List<File> files) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, files);
			} else if (child.getName().contains(".")) {
				files.add(child);
			}
		}
	}

	private static String duration(String path) {
		try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
			retriever.setDataSource(path);
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
