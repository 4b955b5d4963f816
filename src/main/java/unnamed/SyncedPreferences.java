/*
 * Keeps one set of key-value settings in two places, Android SharedPreferences and a file-backed
 * PrefsStore in a directory on external storage, and tries to keep them equal. The constructor
 * compares a timestamp kept in each copy and copies the whole content of one side over the other.
 * Writes go to two editors that are opened lazily, and commit pushes both and then reloads both
 * views. Reads come from SharedPreferences when a context was given and fall back to the file
 * store otherwise. External storage state is read again on refresh and commit, so a store can be
 * attached after construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Map;

public class SyncedPreferences
{
	/**
	 * Primary-mode stamp key. The put methods and remove refuse it, so only clear and commit write
	 * it.
	 */
	private static final String TIMESTAMP_KEY = "t";
	/**
	 * Secondary-mode stamp key. Unlike the primary key, callers can also write it through the put
	 * methods.
	 */
	private static final String SECOND_TIMESTAMP_KEY = "t2";
	private String prefsName = "";
	private String dirName = "";
	private boolean autoSync = false;
	/**
	 * Both flags are set once from the external storage state at construction. Only writable
	 * decides whether prepareEditors opens a file editor.
	 */
	private boolean readable = false;
	private boolean writable = false;
	private SharedPreferences prefs = null;
	/**
	 * Named view taken from externalStore. It is fetched again after every copy into it so that
	 * later reads see the copied data.
	 */
	private PrefsStore fileStore = null;
	/**
	 * Both editors are created on first use by prepareEditors and are never set back to null here,
	 * so they are reused across commits.
	 */
	private SharedPreferences.Editor prefsEditor = null;
	private PrefsStore.StoreEditor fileEditor = null;
	private Context context = null;
	private FilePrefs externalStore = null;
	private boolean useSecondaryStamp = false;

	/**
	 * When context is null, prefs stays null and the external store is skipped. When storage is
	 * not mounted, the object works on SharedPreferences alone.
	 */
	public SyncedPreferences(final Context context, final String dirName, final String prefsName, final boolean autoSync, final boolean secondaryStampLogic)
	{
		this.autoSync = autoSync;
		this.useSecondaryStamp = secondaryStampLogic;
		this.prefsName = prefsName;
		this.dirName = dirName;
		this.context = context;
		long lastMod = 0;
		long storeLastMod = 0;
		String state = null;

		if(context != null)
		{
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			lastMod = prefs.getLong(TIMESTAMP_KEY, 0);
		}

		try
		{
			// This call can throw. The state then stays null and is treated as no storage.
			state = Environment.getExternalStorageState();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(!CommonUtils.isBlank(state))
		{
			if(state.equals(Environment.MEDIA_MOUNTED))
			{
				writable = true;
				readable = true;
			}
			else if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
			{
				readable = true;
				writable = false;
			}
			else
			{
				writable = false;
				readable = false;
			}
		}
		else
		{
			writable = false;
			readable = false;
		}

		// With no readable storage, no context or a blank dirName, fileStore stays null and
		// storeLastMod stays 0.
		if((readable || writable) && context != null && !CommonUtils.isBlank(dirName))
		{
			externalStore = openStore(dirName);

			if(externalStore != null)
			{
				try
				{
					fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
					storeLastMod = fileStore.getLong(TIMESTAMP_KEY, 0);

					// a failed sync keeps the timestamps read so far
					try
					{
						if(!this.useSecondaryStamp)
						{
							// Primary mode: the copy with the newer stamp wins, and equal stamps
							// push prefs to the store. For example, lastMod 2000 and storeLastMod
							// 1500 copy prefs over the store.
							if(lastMod > storeLastMod)
							{
								copyPrefsToStore(prefs, fileStore);
								fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
							}
							else if(lastMod < storeLastMod)
							{

								copyStoreToPrefs(fileStore, prefs);
								prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
							}
							else if(lastMod == storeLastMod)
							{
								copyPrefsToStore(prefs, fileStore);
								fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
							}
						}
						else
						{
							// from here on the secondary stamps take the place of the primary ones
							lastMod = prefs.getLong(SECOND_TIMESTAMP_KEY, 0);
							try
							{
								storeLastMod = fileStore.getLong(SECOND_TIMESTAMP_KEY, 0);

								// Traced cases: lastMod 1000 and storeLastMod 3000 copy prefs to
								// the store, while 3000 and 1000 copy the store to prefs. A zero
								// on one side makes the nonzero side the source. Both zero falls
								// into the equal branch and pushes prefs to the store.
								if(lastMod < storeLastMod && lastMod > 0)
								{
									copyPrefsToStore(prefs, fileStore);
									fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
								}
								else if(lastMod > storeLastMod && storeLastMod > 0)
								{
									copyStoreToPrefs(fileStore, prefs);
									prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
								}
								else if(lastMod == 0 && storeLastMod > 0)
								{
									copyStoreToPrefs(fileStore, prefs);
									prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
								}
								else if(storeLastMod == 0 && lastMod > 0)
								{
									copyPrefsToStore(prefs, fileStore);
									fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
								}
								else if(lastMod == storeLastMod)
								{
									copyPrefsToStore(prefs, fileStore);
									fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
								}
							}
							catch(Exception e)
							{}
						}
					}
					catch(Exception e)
					{}
				}
				catch(Exception e)
				{
					// If getPreferences or getLong fails, the store stamp counts as 0 for the
					// stamping step below.
					storeLastMod = 0;
				}
			}
		}

		// Runs when the stamps differ or both are 0. In secondary mode they are the values read
		// under the secondary key. For example, 0 and 0 on a first run stamp both sides with the
		// current time in either mode. In secondary mode, 500 and 700 stamp nothing.
		if(lastMod != storeLastMod || (lastMod == 0 && storeLastMod == 0))
		{
			final long nowstamp = System.currentTimeMillis();

			if(!this.useSecondaryStamp || (this.useSecondaryStamp && lastMod == 0 && storeLastMod == 0))
			{
				if(prefs != null)
				{
					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong(SECOND_TIMESTAMP_KEY, nowstamp);
					editor.commit();
				}

				try
				{
					if(fileStore != null)
					{
						PrefsStore.StoreEditor storeEditor = fileStore.edit();
						storeEditor.putLong(SECOND_TIMESTAMP_KEY, nowstamp);
						storeEditor.commit();
					}
				}
				catch(Exception e)
				{}
			}
		}

		return;
	}

	/**
	 * Also stores the new FilePrefs in externalStore, which commit and refresh later use to reload
	 * fileStore.
	 */
	private FilePrefs openStore(final String dirname)
	{
		FilePrefs result = null;
		File dir = ensureDirectory(dirname);

		if(dir != null)
		{
			externalStore = new FilePrefs(dir.getAbsolutePath());
			result = externalStore;
		}

		return result;
	}

	/**
	 * Returns root/dirname even if mkdirs fails. It returns null only when the storage root is
	 * null.
	 */
	private File ensureDirectory(final String dirname)
	{
		File result = null;
		File root = Environment.getExternalStorageDirectory();

		if(root != null)
		{
			String path = String.format("%s%s%s", root.getAbsolutePath(), File.separator, dirname);
			result = new File(path);

			if(!result.exists())
			{
				// create the directory and any missing parents
				result.mkdirs();
			}
		}

		return result;
	}

	/**
	 * Clears the store, then copies every String, Integer, Long, Float and Boolean entry. Entries
	 * of other types are dropped. The stamp keys are Longs, so they travel with the data.
	 */
	private void copyPrefsToStore(final SharedPreferences prefs, final PrefsStore store)
	{
		if(prefs != null && store != null)
		{
			PrefsStore.StoreEditor editor = store.edit();

			if(editor != null)
			{
				editor.clear();
				Map<String, ?> data = prefs.getAll();

				for(Map.Entry<String, ?> entry : data.entrySet())
				{
					String key = entry.getKey();
					Object val = entry.getValue();

					if(val instanceof String)
					{
						editor.putString(key, (String)val);
					}
					else if(val instanceof Integer)
					{
						editor.putInt(key, (Integer)val);
					}
					else if(val instanceof Long)
					{
						editor.putLong(key, (Long)val);
					}
					else if(val instanceof Float)
					{
						editor.putFloat(key, (Float)val);
					}
					else if(val instanceof Boolean)
					{
						editor.putBoolean(key, (Boolean)val);
					}
				}

				editor.commit();
			}
		}
	}

	/**
	 * Mirror of copyPrefsToStore: SharedPreferences is wiped and refilled from the store with the
	 * same five types.
	 */
	private void copyStoreToPrefs(final PrefsStore store, final SharedPreferences prefs)
	{
		if(store != null && prefs != null)
		{
			SharedPreferences.Editor editor = prefs.edit();

			if(editor != null)
			{
				editor.clear();
				Map<String, ?> data = store.getAll();

				for(Map.Entry<String, ?> entry : data.entrySet())
				{
					String key = entry.getKey();
					Object val = entry.getValue();
					if(val instanceof String)
					{
						editor.putString(key, (String)val);
					}
					else if(val instanceof Integer)
					{
						editor.putInt(key, (Integer)val);
					}
					else if(val instanceof Long)
					{
						editor.putLong(key, (Long)val);
					}
					else if(val instanceof Float)
					{
						editor.putFloat(key, (Float)val);
					}
					else if(val instanceof Boolean)
					{
						editor.putBoolean(key, (Boolean)val);
					}
				}

				editor.commit();
			}
		}

		return;
	}

	/**
	 * Returns the isSynced value read before any commit. When it is false, commit is run, which
	 * commits pending edits and reloads both views. Every read and prepareEditors call this first.
	 */
	private boolean flushToStore()
	{
		boolean result = false;

		if(fileStore != null)
		{
			result = fileStore.isSynced();

			if(!result)
			{
				commit();
			}
		}

		return result;
	}

	private void prepareEditors()
	{
		// A file editor is opened only if storage was writable at construction, so on read-only
		// storage puts reach SharedPreferences alone.
		if(prefsEditor == null && prefs != null)
		{
			prefsEditor = prefs.edit();
		}

		if(writable)
		{
			if(fileEditor == null && fileStore != null)
			{
				fileEditor = fileStore.edit();
			}
		}

		flushToStore();
		return;
	}

	public void putInt(final String key, final int value)
	{
		// Blank keys and the primary stamp key are ignored silently. Changes stay in the editors
		// until commit.
		if(!CommonUtils.isBlank(key) && !key.equals(TIMESTAMP_KEY))
		{
			prepareEditors();

			if(prefsEditor != null)
				prefsEditor.putInt(key, value);

			if(fileEditor != null)
				fileEditor.putInt(key, value);
		}

		return;
	}

	public void putLong(final String key, final long value)
	{
		if(!CommonUtils.isBlank(key) && !key.equals(TIMESTAMP_KEY))
		{
			prepareEditors();

			if(prefsEditor != null)
				prefsEditor.putLong(key, value);

			if(fileEditor != null)
				fileEditor.putLong(key, value);
		}

		return;
	}

	public void putBoolean(final String key, final boolean value)
	{
		if(!CommonUtils.isBlank(key) && !key.equals(TIMESTAMP_KEY))
		{
			prepareEditors();

			if(prefsEditor != null)
				prefsEditor.putBoolean(key, value);

			if(fileEditor != null)
				fileEditor.putBoolean(key, value);
		}

		return;
	}

	public void putFloat(final String key, final float value)
	{
		if(!CommonUtils.isBlank(key) && !key.equals(TIMESTAMP_KEY))
		{
			prepareEditors();

			if(prefsEditor != null)
				prefsEditor.putFloat(key, value);

			if(fileEditor != null)
				fileEditor.putFloat(key, value);
		}

		return;
	}

	public void putString(final String key, final String value)
	{
		if(!CommonUtils.isBlank(key) && !key.equals(TIMESTAMP_KEY))
		{
			prepareEditors();

			if(prefsEditor != null)
				prefsEditor.putString(key, value);

			if(fileEditor != null)
				fileEditor.putString(key, value);
		}

		return;
	}

	public void remove(final String key)
	{
		if(!CommonUtils.isBlank(key) && !key.equals(TIMESTAMP_KEY))
		{
			prepareEditors();

			if(prefsEditor != null)
				prefsEditor.remove(key);

			if(fileEditor != null)
				fileEditor.remove(key);
		}

		return;
	}

	/**
	 * Rereads both views without committing, so uncommitted edits in the editors are kept.
	 */
	public void refresh()
	{
		// reload the shared prefs and, if external storage allows it, the external store
		if(prefs != null && context != null)
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		String state = null;

		try
		{
			state = Environment.getExternalStorageState();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The && binds tighter than ||: a mounted store is always reloaded, and a read-only one
		// only if fileStore is already set.
		if(!CommonUtils.isBlank(state) && (state.equals(Environment.MEDIA_MOUNTED)
			|| state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && fileStore != null))
		{
			try
			{
				if(externalStore != null)
				{
					fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
				}
			}
			catch(Exception e)
			{}
		}

		return;
	}

	/**
	 * Stamps both sides with the current time under the primary key. Nothing is written until
	 * commit.
	 */
	public void clear()
	{
		prepareEditors();
		long nowstamp = System.currentTimeMillis();

		if(prefsEditor != null)
		{
			prefsEditor.clear();
			prefsEditor.putLong(TIMESTAMP_KEY, nowstamp);
		}

		if(fileEditor != null)
		{
			fileEditor.clear();
			fileEditor.putLong(TIMESTAMP_KEY, nowstamp);
		}

		return;
	}

	public boolean commit()
	{
		// Result is false if either editor's commit reports failure. The commit of
		// SharedPreferences is synchronous.
		boolean result = true;
		long nowstamp = System.currentTimeMillis();

		if(prefsEditor != null)
		{
			if(!this.useSecondaryStamp)
			{
				if(prefs != null)
				{
					// Only primary mode refreshes the stamp on each commit. Secondary mode leaves
					// its stamp as set at construction.
					prefsEditor.putLong(TIMESTAMP_KEY, nowstamp);
				}
			}

			result = prefsEditor.commit();
		}
		if(prefs != null && context != null)
		{
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		String state = null;

		try
		{
			state = Environment.getExternalStorageState();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(!CommonUtils.isBlank(state))
		{
			if(state.equals(Environment.MEDIA_MOUNTED))
			{
				if(fileStore == null)
				{
					// Attaches a store when storage became mounted after construction. Here the
					// prefs are copied over it unless the store has a nonzero secondary stamp in
					// secondary mode.
					FilePrefs store = openStore(dirName);

					if(store != null)
					{
						fileStore = store.getPreferences(prefsName, Context.MODE_PRIVATE);
						// sync up; in secondary-stamp mode a store with no stamp yet (an empty one) takes
						// the prefs, as at construction, rather than wiping them
						if(!this.useSecondaryStamp || fileStore.getLong(SECOND_TIMESTAMP_KEY, 0) == 0)
						{
							copyPrefsToStore(prefs, fileStore);
						}
						else
						{
							copyStoreToPrefs(fileStore, prefs);
						}

						// A fresh editor replaces any earlier one, so the next puts reach the new
						// store.
						fileEditor = fileStore.edit();
					}
				}
				else
				{
					// commit pending changes to the external store
					if(fileEditor != null)
					{
						if(!fileEditor.commit())
						{
							result = false;
						}
					}
				}
			}

			if((state.equals(Environment.MEDIA_MOUNTED))
					|| (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && fileStore != null))
			{
				try
				{
					if(externalStore != null)
					{
						// Reloads the view so reads after commit see what was just written.
						fileStore = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
					}
				}
				catch(Exception e)
				{

				}
			}
		}

		return result;
	}

	public String getString(final String key)
	{
		flushToStore();
		String result = "";

		if(prefs != null)
		{
			result = prefs.getString(key, result);

			// An empty string in prefs counts as missing. For example, prefs "" and store "x"
			// return "x".
			if(!CommonUtils.isBlank(result))
			{
				return result;
			}
		}

		if(fileStore != null)
		{
			return fileStore.getString(key, "");
		}

		return "";
	}

	public int getInt(final String key)
	{
		flushToStore();
		final int defaultVal = 0;

		// When prefs exists, only it is read, even if the key is missing there. The file store is
		// consulted only when no context was given.
		if(prefs != null)
		{
			return prefs.getInt(key, defaultVal);
		}
		else if(fileStore != null)
		{
			return fileStore.getInt(key, defaultVal);
		}

		return defaultVal;
	}

	public long getLong(final String key)
	{
		flushToStore();
		final long defaultVal = 0;

		if(prefs != null)
		{
			return prefs.getLong(key, defaultVal);
		}
		else if(fileStore != null)
		{
			return fileStore.getLong(key, defaultVal);
		}

		return defaultVal;
	}

	public float getFloat(final String key)
	{
		flushToStore();
		final float defaultVal = 0.0f;

		if(prefs != null)
		{
			return prefs.getFloat(key, defaultVal);
		}
		else if(fileStore != null)
		{
			return fileStore.getFloat(key, defaultVal);
		}

		return defaultVal;
	}

	public boolean getBoolean(final String key)
	{
		flushToStore();
		final boolean defaultVal = false;

		if(prefs != null)
		{
			return prefs.getBoolean(key, defaultVal);
		}
		else if(fileStore != null)
		{
			return fileStore.getBoolean(key, defaultVal);
		}

		return defaultVal;
	}

	public Map<String, ?> getAll()
	{
		flushToStore();

		if(prefs != null)
		{
			return prefs.getAll();
		}
		else if(fileStore != null)
		{
			return fileStore.getAll();
		}

		// neither store is available
		return null;
	}
}
