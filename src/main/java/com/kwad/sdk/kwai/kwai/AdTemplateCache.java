/*
 * Keeps a persistent stack of ad templates as one Java-serialized Stack in a single cache file. A
 * lazily created singleton loads that file once, through init on a background thread. It keeps
 * only templates whose file at DownloadFileHelper's path exists and was modified within seven
 * days, and writes the survivors back. add and remove change the stack through background
 * runnables and rewrite the whole file each time. getValidTemplate returns the newest template
 * with a fresh file whose app package is not installed. Every access to templates and to the file
 * synchronizes on the instance.
 */
package com.kwad.sdk.kwai.kwai;

import android.content.Context;

import com.kwad.components.core.crash.CrashReporter;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.download.DownloadFileHelper;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.kwai.kwai.kwai.TaskCounter;
import com.kwad.sdk.utils.AppPackageUtils;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.FileStreamUtils;
import com.kwad.sdk.utils.StorageUtils;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class AdTemplateCache {
	/**
	 * Volatile, so a thread that sees a non-null instance in the double-checked getInstance also
	 * sees it fully constructed.
	 */
	private static volatile AdTemplateCache instance;
private static short[] sSimpleShortArray = new short[]{6154,6189,6192,6199,6178,6191,6191,6167,6186,6195,6192,6151,6178,6199,6178,6158,6178,6189,6178,6180,6182,6193,5271,5317,5330,5338,5336,5313,5330,5366,5319,5340,5363,5336,5312,5337,5339,5336,5334,5331,5330,5331,5363,5334,5315,5334,5271,5330,7762,7753,7758,7753,7764,7763,7750,7755,7755,7800,7750,7747,};private static String decode(int offset, int num, int key) {    char[] chars = new char[num - offset];    for (int i = 0; i < (num - offset); ++i) {        chars[i] = (char)(sSimpleShortArray[offset + i] ^ key);    }    return new String(chars);}    private Stack<AdTemplate> templates;
	private boolean mHasInit;
	private File cacheFile;

	private AdTemplateCache() {
		templates = new Stack<AdTemplate>();
	}

	public static AdTemplateCache getInstance() {
		if (instance == null) {
			synchronized (AdTemplateCache.class) {
				if (instance == null) {
					instance = new AdTemplateCache();
				}
			}
		}
		return instance;
	}

	public final void init(final TemplateCacheListener listener) {
		synchronized (this) {
			// The flag is set before the background task runs, so a load that the task later skips
			// is not retried by another init call.
			if (mHasInit) {
				return;
			}
			mHasInit = true;
			BackgroundThreadUtils.execute(new SafeRunnable() {
					private short[] sSimpleShortArray = new short[]{27165,27194,27175,27168,27189,27192,27192,27136,27197,27172,27175,27152,27189,27168,27189,27161,27189,27194,27189,27187,27185,27174,28167,28165,28180,28195,28161,28174,28211,28168,28175,28183,28196,28175,28183,28174,28172,28175,28161,28164,28196,28161,28180,28161,28224,28173,28196,28175,28183,28174,28172,28175,28161,28164,28198,28169,28172,28165,28224,28169,28179,28224,28174,28175,28180,28224,28165,28184,28169,28179,28180,28179,23973,24034,24032,24049,24006,24036,24043,24022,24045,24042,24050,24001,24042,24050,24043,24041,24042,24036,24033,24007,24036,24043,24043,24032,24055,24001,24036,24049,24036,23973,24032,};

					private String decode(int offset, int num, int key) {
					    char[] chars = new char[num - offset];
					    for (int i = 0; i < (num - offset); ++i) {
					        chars[i] = (char)(sSimpleShortArray[offset + i] ^ key);
					    }
					    return new String(chars);
					}

					@Override
					public final void doTask() {
						
						String tag = decode(0,22,27220);
						try {
							// When the cache switch is 0 or TaskCounter reports active tasks, the
							// load is skipped and neither listener callback is called.
							if (AdConfig.getTemplateCacheSwitch() == 0) {
								return;
							}

							if (TaskCounter.getActiveCount() > 0) {
								return;
							}
							synchronized (AdTemplateCache.this) {
							HashMap<String, Boolean> map = new HashMap<String, Boolean>();
							File file = ensureCacheFile();
							ObjectInputStream in = null;
							FileInputStream fis = null;
							try {
								// ensureCacheFile creates the file empty if it is missing, so on a
								// first run reading it throws, and the catch below reports
								// onLoadFailed.
								if (!file.exists()) {
									AdLogger.debug(tag, decode(22,72,28256));
								}
								templates.clear();
								fis = new FileInputStream(file);
								in = new ObjectInputStream(fis);
								templates = (Stack<AdTemplate>)in.readObject();
								if (!templates.isEmpty()) {
									Stack<AdTemplate> stack = new Stack<AdTemplate>();
									// Popping every entry into a temporary stack reverses the
									// order, and popping back restores it. For example, A,B,C with
									// C on top becomes a temporary stack with A on top, then A,B,C
									// again. Entries that fail the check are dropped; 604800000 ms
									// is seven days.
									while (!templates.isEmpty()) {

										//取出栈顶元素
										AdTemplate template = (AdTemplate)templates.pop();
										if (template != null) {
											String key = String.valueOf(AdTemplateHelper.getAdId(template));
											File cached = fileFor(template);
											if (cached != null && cached.exists() && cached.lastModified() + 604800000 > System.currentTimeMillis()) {
												stack.push(template);
											} else {
												map.put(key, true);
											}
										}
									}
									while (!stack.isEmpty()) {
										AdTemplate template = (AdTemplate)stack.pop();
										templates.push(template);
									}
								}

							} catch (Exception e) {
								AdLogger.debug(tag, decode(72,103,23941) + e);
								// With a listener, a failed read returns before the file is
								// rewritten. Without a listener, whatever templates holds at that
								// point is written back.
								if (listener != null) {
									listener.onLoadFailed();
									return;
								}

							} finally {
								IoUtils.closeQuietly(in);
								IoUtils.closeQuietly(fis);
							} 
							 ObjectOutputStream out = null;
							try {
								out = new ObjectOutputStream(new FileOutputStream(file));
								// Rewrites the file with the filtered stack, so expired entries
								// are dropped from disk as well.
								out.writeObject(templates);
							} catch (Exception e) {
								AdLogger.printStackTrace(e);
								if (listener != null) {
									listener.onLoadFailed();
									return;
								}

							} finally {
								IoUtils.closeQuietly(out);
							} 

							}
							// This line is reached only when neither the read nor the write
							// returned early.
							if (listener != null) {
								listener.onLoadComplete();
							}

						} catch (Throwable t) {
							// Any other throwable is passed to CrashReporter, and no listener
							// callback runs.
							CrashReporter.handleException(t);
						}


					}
				});

			

		}
	}

	/**
	 * A null template is ignored. Otherwise addAndSave runs inside the Runnable passed to
	 * BackgroundThreadUtils.execute.
	 */
	public final void add(final AdTemplate template) {
		if (template == null) {
			return;
		}
		BackgroundThreadUtils.execute(new Runnable() {
				@Override
				public final void run() {
					addAndSave(template);
				}
			});
	}

	private void addAndSave(AdTemplate template) {
		synchronized (this) {
			// Stack.add appends on top, so the newest template is the first one getValidTemplate
			// inspects.
			templates.add(template);
			ObjectOutputStream out = null;
			try {
				out = new ObjectOutputStream(new FileOutputStream(ensureCacheFile()));
				out.writeObject(templates);
			} catch (Exception e) {
				AdLogger.printStackTrace(e);
			} finally {
				IoUtils.closeQuietly(out);
			} 
		}
	}

	public final void remove(final AdTemplate template) {
		if (template == null) {
			return;
		}
		BackgroundThreadUtils.execute(new Runnable() {
				@Override
				public final void run() {
					removeTemplate(template);
				}
			});
	}

	private void removeTemplate(AdTemplate template) {
		synchronized (this) {

			boolean update = false;
			Iterator<AdTemplate> itr = templates.iterator();
			while (itr.hasNext()) {
				AdTemplate t = (AdTemplate)itr.next();
				// Matching is by ad id, so every entry with that id is removed, not only the same
				// object. The file is rewritten only when at least one entry was removed.
				if (AdTemplateHelper.getAdId(t) == AdTemplateHelper.getAdId(template)) {
					update = true;
					itr.remove();
				}
			}

			if (update) {
				ObjectOutputStream out = null;
				try {
					out = new ObjectOutputStream(new FileOutputStream(cacheFile));
					out.writeObject(templates);
				} catch (Exception e) {
					AdLogger.debug(decode(0,22,6211),decode(22,48,5303) + e);
				} finally {
					IoUtils.closeQuietly(out);
				} 
			}
		}
	}

	public final AdTemplate getValidTemplate() {
		synchronized (this) {
			// The clone lets popping walk the stack without draining the cache. The search runs
			// from the newest entry down: for example, if C on top has a fresh file but its app is
			// installed, it is skipped, and a fresh, uninstalled B below it is returned.
			Stack<AdTemplate> tmpStack = (Stack<AdTemplate>)templates.clone();
			while (!tmpStack.isEmpty()) {
				AdTemplate template = (AdTemplate)tmpStack.pop();
				if (template == null) {
					continue;
				}
				String packageName  = AdTemplateHelper.getAdInfo(template).adBaseInfo.appPackageName;
				Context context = KsAdSDKImpl.get().getContext();
				File file = fileFor(template);
				//文件7天内有效
				if (file != null && file.exists() && file.lastModified() + 604800000 > System.currentTimeMillis()) {
					if (!AppPackageUtils.isInstalled(context, packageName)) {
						return template;
					}

				}

			}
			return null;
		}
	}

	/**
	 * Resolves the cache file once and reuses it afterwards. It returns null while the SDK context
	 * is null. mkdir creates only the last directory level, and a failed createNewFile is only
	 * printed, so the File is returned anyway. The lock is reentrant, so callers that already hold
	 * it can call this.
	 */
	private File ensureCacheFile() {
		synchronized (this) {
			if (cacheFile != null) {
				return cacheFile;
			}
			Context context = KsAdSDKImpl.get().getContext();
			if (context == null) {
				return null;
			}
			String path = StorageUtils.getCacheDirPath(context);
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}
			cacheFile = new File(path + File.separator + decode(48,60,7719));
			if (!cacheFile.exists()) {
				try {
					cacheFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return cacheFile;
		}

	}

	/**
	 * Returns the file at the template's download path, or null when FileStreamUtils.isValidFile
	 * rejects it. Callers treat null as an expired entry.
	 */
	private static File fileFor(AdTemplate template) {
		String path = DownloadFileHelper.getDownloadFilePath(AdTemplateHelper.getAdInfo(template));

		File file = new File(path);
		if (FileStreamUtils.isValidFile(file)) {
			return file;
		} else {

			return null;
		}
	}

	/**
	 * Callbacks from init run on the thread that executes the load task, not on the thread that
	 * called init.
	 */
	public interface TemplateCacheListener {
		public void onLoadComplete();

		public void onLoadFailed();
	}
}
