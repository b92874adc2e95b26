/*
 * Runs a face liveness check and uploads face images for server-side feature extraction.
 * startWorking2 launches a DetectionWorker thread that pulls frames from the subclass's video
 * source and feeds each one to the face processor. Each frame's outcome is reported through
 * onFrameResult, and an image is posted through ImagePoster at certain milestones. Server replies
 * come back through onPostResult, which gathers features and the final signature, or ends the
 * session with an error. The static busy flag refuses a second start on any instance while one
 * runs, and stopCount makes finishDetection call onFinished only once per start.
 */
package com.ixdario.fido.client.core;

import android.util.Base64;

import com.belnenix.lib.ActionError;
import com.belnenix.lib.ActionType;
import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.engine.FaceInfo;
import com.belnenix.lib.engine.Image;
import com.belnenix.lib.model.FaceAliveBean;
import com.belnenix.lib.network.JsonBody;
import com.belnenix.lib.network.NetUtil;
import com.belnenix.lib.network.simple.FormRequest;
import com.belnenix.lib.util.AWLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class AbstractLivenessDetector {

	public ActionType actionType;
	public final float faceRatioMin;
	public final float faceRatioMax;
	/**
	 * Static, so it is shared by every detector; set by startWorking2 and cleared by
	 * finishDetection and when the worker thread ends.
	 */
	public static boolean busy;

	public final Map<String, Object> params;

	public final WeakReference<VideoSource> videoSource;
	public final FaceProcessor faceProcessor;

	public Thread workerThread;
	/**
	 * Volatile because the worker thread, the poster callback and cancel2 all set it.
	 */
	public volatile boolean stopRequested;
	public boolean actionBegin;
	public boolean actionPassed;

	/**
	 * Holds at most one image, the final one taken by addImage(true); it is handed to
	 * onImagesCollected on success.
	 */
	public final List<Image> collectedImages = new ArrayList<>();

	public boolean skipDetection;

	public final int imageTargetWidth;

	public int netErrorCount;

	public String signature = "";
	public List<String> features = new ArrayList<>();

	public ImagePoster imagePoster;

	/**
	 * Per-instance callback given to the ImagePoster; bound to this detector in the constructor.
	 */
	private final ImagePoster.PostCallback detectorCallback = newPostCallback();

	public volatile boolean cancelled = false;

	public volatile boolean finished = false;

	/**
	 * Milestone flags; each becomes true once addImage posts an image for that milestone, and the
	 * worker reaches them in a fixed order.
	 */
	public boolean faceDetected;
	public boolean faceAligned;
	public boolean shelterDetected;
	public boolean faceLarge;
	public boolean faceSmall;


	public String serverUrl;

	public int processedFrames = 0;

	public ActionError error = null;

	/**
	 * Passed to setAliveTimeout only when the worker starts, so setLostTime must be called before
	 * startWorking2 to take effect.
	 */
	public int lostTimeLimit = 10;

	public final String sessionId = ParamUtil.createSessionId();

	public float[] faceRect = new float[]{0, 0, 0, 0};

	/**
	 * Counts finishDetection calls; only the call that finds it at zero reaches onFinished.
	 */
	public int stopCount = 0;

	public AbstractLivenessDetector(Map<String, Object> params) {

		this.params = params;
		this.videoSource = createVideoSource();
		this.faceProcessor = createFaceProcessor();

		// The minimum ratio is read from the key "faceMaxSize" and the maximum from "faceMinSie";
		// the worker compares face width over frame width against both.
		faceRatioMin = ParamUtil.getFloat(params, "faceMaxSize", 0.25f);
		faceRatioMax = ParamUtil.getFloat(params, "faceMinSie", 0.8f);

		imageTargetWidth = ParamUtil.getInt(params, "imageTargetWidth", 320);
		ParamUtil.getBoolean(params, "User-Authorized", false);

		serverUrl = ParamUtil.getString(params, "server_url", "http://203.0.113.10:80/");
		// The path is appended with no separator, so server_url must end with a slash.
		serverUrl = serverUrl + "face/alive_feature_sign";

		// Rebinds the static callback, so it always forwards to the most recently constructed
		// detector.
		AbstractLivenessDetector.postCallback.bind(this);
		detectorCallback.bind(this);
	}


	/**
	 * Starts one detection session: refuses with error 1009 if any detector is busy, resets the
	 * per-session flags, then starts the worker thread and the image poster.
	 */
	public void startWorking2() {

		AWLogger.d(" startWorking()   ");
		if (busy) {
			AWLogger.e(" is busy ");
			error = new ActionError(1009);
			return;
		}

		busy = true;
		cancelled = false;
		finished = false;
		actionPassed = false;
		stopCount = 0;
		// params must hold an ActionType under "action_type"; a missing entry makes the next line
		// throw.
		actionType = (ActionType) params.get("action_type");

		AWLogger.d("mActionType:" + actionType.name());

		// On this early return busy is cleared again, so a later start is not blocked.
		if (videoSource == null || faceProcessor == null) {
			AWLogger.e(
					String.format(Locale.getDefault(),
							" mVideoSource: %s, mFaceProcessor: %s ",
							videoSource,
							faceProcessor));

			error = new ActionError(1009);
			Map<String, Object> data = new HashMap<>();
			data.put("error", error);
			onResult(data);
			busy = false;
			return;

		}

		DetectionWorker worker = new DetectionWorker();
		worker.bind(this);
		workerThread = new Thread(worker);
		workerThread.start();

		imagePoster = new ImagePoster();
		imagePoster.setCallback(detectorCallback);
		imagePoster.start();

	}

	public abstract void onWorkerStart();

	/**
	 * Cancels the session with error 1010. If the worker already finished (not busy), resources
	 * are released here. Otherwise the result is reported only if finishDetection has not yet run.
	 * Interrupting the worker wakes it from its sleeps.
	 */
	public void cancel2() {
		AWLogger.d(" cancel() " + busy);

		cancelled = true;
		stopRequested = true;
		if (!busy) {
			videoSource.get().stop();
			faceProcessor.release();
			error = new ActionError(1010);
			Map<String, Object> data = new HashMap<>();
			data.put("error", error);
			onResult(data);
			onFinished(signature, features);
		} else {
			AWLogger.d("didiStopCount " + stopCount);
			if (stopCount == 0) {
				videoSource.get().stop();
				error = new ActionError(1010);
				Map<String, Object> data = new HashMap<>();
				data.put("error", error);
				onResult(data);
				finishDetection(signature, features);
			}
		}

		if (workerThread != null) {
			workerThread.interrupt();
		}

		if (imagePoster != null) {
			imagePoster.stop();
		}
	}

	/**
	 * Region passed to detectFace on every frame, in x, y, width, height order.
	 */
	public void setFaceRect(float x, float y, float w, float h) {
		faceRect = new float[]{x, y, w, h};
	}

	public void setLostTime(int time) {
		AWLogger.d("setLostTime:" + time);
		lostTimeLimit = time;
	}

	public abstract void onImagesCollected(List<Image> images);

	public abstract void onFrameResult(Map<String, Object> data);

	public abstract void onResult(Map<String, Object> data);

	public abstract void onWorkerExit();

	public void setSkipDetection(boolean skip) {
		skipDetection = skip;
	}

	/**
	 * Makes the worker loop exit; if the action has not passed by then and no error is set, the
	 * worker reports error 1015.
	 */
	public void finishWorking2() {
		AWLogger.d(" finishWorking() ");
		finished = true;
		if (videoSource != null) videoSource.get().finish();
	}

	public abstract void onFinished(String signature, List<String> features);

	/**
	 * Handles one upload reply. The map carries isNetError, isEnd and, on success, the raw JSON
	 * result. A network error is tolerated once: netErrorCount goes 0 to 1 and nothing else
	 * happens unless this was the final upload. The second error (1 to 2) cancels with error 1019.
	 */
	public void onPostResult(Map<String, Object> data) {
		try {
			Boolean isNetError = (Boolean) data.get("isNetError");
			Boolean isEnd = (Boolean) data.get("isEnd");

			AWLogger.d("PostImageUtil.Callback isNetError " + isNetError);

			if (isNetError) {
				netErrorCount += 1;
				if (netErrorCount >= 2 || isEnd) {
					cancelled = true;
					stopRequested = true;
					imagePoster.stop();
					if (!busy) {
						error = new ActionError(1019);
						Map<String, Object> map = new HashMap<>();
						map.put("error", error);
						onResult(map);
						finishDetection(signature, features);
					}
				}
				return;
			}


			String result = (String) data.get("result");
			JSONObject jsonObject = new JSONObject(result);
			// A code of "0" means success; "data" is itself a JSON string holding feature and
			// signature.
			if ("0".equals(jsonObject.optString("code"))) {
				String responseData = jsonObject.optString("data");
				JSONObject json = new JSONObject(responseData);
				String feature = json.optString("feature");
				String sign = json.optString("signature");
				AWLogger.d("signature is " + sign + ",feature is " + feature);

				// Every successful reply adds its feature, but only the final image's reply sets
				// the signature and ends the session.
				features.add(feature);
				if (isEnd) {
					this.signature = sign;
					stopRequested = true;
				}
			} else {
				stopRequested = true;
				imagePoster.stop();
				cancelled = true;
				error = new ActionError(1019);
				Map<String, Object> map = new HashMap<>();
				map.put("error", error);
				onResult(map);
			}

			// stopRequested may also have been set earlier by the worker, so a reply can end a
			// session that the worker already stopped.
			if (stopRequested) {
				stopRequested = true;
				AWLogger.d("didStopWorking 2");
				finishDetection(signature, features);
			}

		} catch (Exception e) {
			AWLogger.d("PostImageUtil.Callback ERROR");
			e.printStackTrace();
			AWLogger.e(e.getMessage());

			netErrorCount += 1;
			if (netErrorCount >= 2) {
				cancelled = true;
				stopRequested = true;
				imagePoster.stop();
				if (!busy) {
					error = new ActionError(1019);
					Map<String, Object> map = new HashMap<>();
					map.put("error", error);
					onResult(map);
					finishDetection(signature, features);
				}
			}
		}
		AWLogger.d("callback:" + data.toString());
	}

	/**
	 * Clears busy and calls onFinished on the first call only; later calls just increase
	 * stopCount.
	 */
	public final void finishDetection(String signature, List<String> features) {
		busy = false;
		AWLogger.d("didStopWorkingSelf " + stopCount);
		if (stopCount == 0) {
			onFinished(signature, features);
		}
		stopCount += 1;
	}

	public abstract WeakReference<VideoSource> createVideoSource();

	public abstract FaceProcessor createFaceProcessor();

	/**
	 * Runs the frame loop on its own thread; holds the detector only weakly.
	 */
	public static class DetectionWorker implements Runnable {

		public FaceAliveBean request;

		public ArrayList<Image> images;

		public int mFaceCollected;

		public String lastActionTip;

		public WeakReference<AbstractLivenessDetector> owner;

		public void bind(AbstractLivenessDetector detector) {
			owner = new WeakReference<>(detector);
		}

		@Override
		public void run() {
			AWLogger.d(" run() start ");

			try {
				owner.get().onWorkerStart();
				int setAliveTypeResult = owner.get().getFaceProcessor().setAliveType(
						owner.get().actionType.getActionID());

				int setAliveTimeoutResult = owner.get().getFaceProcessor().setAliveTimeout(owner.get().getLostTime());
				// Fixed bounds go to the processor here; faceRatioMin and faceRatioMax are applied
				// separately to the area flags below.
				int setFacePercentResult = owner.get().getFaceProcessor().setFacePercent(0.25f, 0.8f);
				AWLogger.d(String.format(Locale.getDefault(),
						"setAliveTypeResult:%d,setFacePercentResult:%s,setAliveTimeoutResult:%d,lostTime:%d",
						setAliveTypeResult,
						setFacePercentResult,
						setAliveTimeoutResult,
						owner.get().getLostTime()));

				// The video source must be a CameraPreview; its screen density sets the vertical
				// offset of the expected face position.
				float dpi = ((CameraPreview) owner.get().getVideoSource().get()).getContext().getResources()
						.getDisplayMetrics().density;

				int faceStatus;

				boolean isRange;

				float faceRate = 0f;

				// Starts at -100 so that the first frame's alive_action counts as a change unless
				// it is also -100.
				int position = -100;

				Thread.sleep(100);

				while (!owner.get().isCancelled() && !owner.get().isFinished()) {

					if (owner.get().isSkipDetection()) {
						AWLogger.d(" mIsSkipDet");
						Thread.sleep(10);
						continue;
					}
					VideoSource.VideoFrame frame = owner.get().getVideoSource().get().getVideoFrame();
					// A missing frame restarts the loop at once, with no sleep.
					if (frame == null) {
						continue;

					}

					if (frame.isEnd()) {
						break;
					}

					if (frame.getData() == null) {
						continue;
					}

					owner.get().nextFrameIndex();

					Map<String, Object> data = new HashMap<>();

					FaceInfo faceInfo = new FaceInfo();

					int status = owner.get().getFaceProcessor().detectFace(
							(int) (frame.getWidth() * 1.5), frame.getHeight(),
							frame.getData(),
							owner.get().getFaceRect(),
							frame.getOrientation(),
							faceInfo);

					faceStatus = faceInfo.getFace_status();

					faceInfo.getLand_mark();
					float scale = frame.getScale();
					float frameWidth = frame.getWidth() * scale;
					float frameHeight = frame.getHeight() * scale;
					float[] rect = faceInfo.getFace_rect();
					// Face centre in scaled frame coordinates, e.g. rect {100, 50, 80, 80} with
					// scale 2 gives faceX = (100 + 40) * 2 = 280.
					float faceX = (rect[0] + rect[2] / 2) * scale;
					float faceY = (rect[1] + rect[3] / 2) * scale;

					float r1 = Math.abs(frameWidth / 2 - faceX);
					// The expected centre is the frame centre moved down by 32 dp; at density 2
					// that is 64.5 px.
					float r2 = Math.abs(frameHeight / 2 + (float) (32.0F * dpi + 0.5) - faceY);

					// the face centre must stay within 200 px of the expected position
					isRange = !(r1 > 200.0F) && !(r2 > 200.0F);

					mFaceCollected = faceInfo.getCollected_image_count();

					AWLogger.d(" aliveDetectResult:" + status + ",mFaceCollected:" +
							mFaceCollected +
							",faceInfo:land_mark_count:" + (int) faceInfo.land_mark_count + ",face_status:" +
							(int) faceInfo.face_status +
							",face_rect:" + Arrays.toString(faceInfo.getFace_rect())
							+ ",debug:" + Arrays.toString(faceInfo.getDebug())
							+ ",multi_face:" + faceInfo.multi_face
							+ ",alive_action:" + faceInfo.alive_action
							+ ",isRange:" + isRange);

					// Status 0 means the action passed: the loop ends and the final image is
					// collected and posted. Status 1 first marks the action as begun. Status -4
					// after the begin stops everything with error 1017.
					if (status == 0) {
						owner.get().actionPassed = true;
						owner.get().finished = true;
						addImage(true);
					} else if (!owner.get().actionBegin && status == 1) {
						owner.get().actionBegin = true;
					} else if (status == -4 && owner.get().actionBegin) {
						owner.get().stopRequested = true;
						owner.get().imagePoster.stop();
						owner.get().finished = true;
						owner.get().error =
								new ActionError(1017);
					}

					// While the action runs, each milestone posts one preview image, at most once
					// each, in this order: detected, aligned (on an action change), large, small
					// (on an action change), then shelter. A failed post leaves its flag false, so
					// it is retried on a later frame.
					if (owner.get().actionBegin & !owner.get().actionPassed) {
						if (!owner.get().faceDetected && status >= 0) {
							owner.get().faceDetected = addImage(false);
						}

						boolean covered = owner.get().faceDetected && owner.get().faceAligned && owner.get().faceLarge &&
								owner.get().faceSmall && !owner.get().shelterDetected;

						if (covered && status >= 0) {
							owner.get().shelterDetected = addImage(false);
						}

						boolean large = owner.get().faceDetected && owner.get().faceAligned && !owner.get().faceLarge;

						if (large && status >= 0) {
							owner.get().faceLarge = addImage(false);
						}

						if (position != faceInfo.alive_action) {
							boolean small =
									owner.get().faceDetected && owner.get().faceAligned && owner.get().faceLarge && !owner.get().faceSmall;

							if (small) {
								owner.get().faceSmall = addImage(false);
							}

							boolean detected = owner.get().faceDetected && !owner.get().faceAligned;

							if (detected) {
								owner.get().faceAligned = addImage(false);
							}
						}

					}

					lastActionTip = owner.get().actionType.getActionTip(faceInfo.alive_action);
					// face_status bit flags: 8 too large, 16 too small, 32 dark, 64 bright, 128
					// shelter.
					boolean areaLarge = (faceStatus & 8) > 0;
					boolean areaSmall = (faceStatus & 16) > 0;
					boolean dark = (faceStatus & 32) > 0;
					boolean bright = (faceStatus & 64) > 0;
					boolean shelter = (faceStatus & 128) > 0;
					boolean isMultiFace = faceInfo.multi_face > 0;

					// For a found face, the area flags are recomputed from width alone. Example:
					// width 160 on a 320 frame gives 0.5, within the default 0.25 to 0.8, so both
					// flags are cleared. Widths under 10 also clear both.
					if (status >= 0) {
						float[] faceRects = faceInfo.getFace_rect();
						if (faceRects[2] >= 10) {
							float rect_width = faceRects[2];
							faceRate = rect_width / frame.getWidth();
							AWLogger.d(String.format(Locale.getDefault(),
									"width:%f,frameWidth:%f,frameHeight:%d,faceRate%f",
									rect_width,
									frameWidth,
									frame.getWidth(),
									faceRate));
							if (faceRate >= owner.get().faceRatioMax) {
								areaLarge = true;
								areaSmall = false;
							} else if (faceRate < owner.get().faceRatioMin) {
								areaSmall = true;
								areaLarge = false;
							} else {
								areaSmall = false;
								areaLarge = false;
							}

						} else {
							areaSmall = false;
							areaLarge = false;
						}
					}

					// Per-frame report passed to onFrameResult.
					data.put("action_part_result", status);
					data.put("action_begin", owner.get().actionBegin);
					data.put("faceRate", faceRate);
					data.put("action_result", status == 0);
					data.put("action_name", lastActionTip);
					data.put("face_count", mFaceCollected);
					data.put("face_status", faceInfo.getFace_status());
					data.put("alive_action", faceInfo.alive_action);
					data.put("area_large", areaLarge);
					data.put("area_small", areaSmall);
					data.put("dark", dark);
					data.put("bright", bright);
					data.put("is_shelter", shelter);
					data.put("isRange", isRange);
					data.put("is_multi_face", isMultiFace);
					data.put("debug", faceInfo.getDebug());

					owner.get().getVideoSource().get().setRectInfo(faceInfo.getFace_rect());
					owner.get().onFrameResult(data);

					// Status 2 slows the loop by 250 ms per frame.
					if (status == 2) {
						Thread.sleep(250);
					}
					position = faceInfo.alive_action;
				}

				// The loop was ended by finishWorking2 without a pass, so the session fails with
				// error 1015.
				if (!owner.get().actionPassed && owner.get().error == null && owner.get().finished) {
					owner.get().error =
							new ActionError(1015);
				}
				owner.get().getVideoSource().get().clearBuffers();
				AWLogger.d(" total processed frames: " + owner.get().processedFrames);
			} catch (Exception e) {
				e.printStackTrace();
				AWLogger.e(" Exception: " + e.getMessage());
				owner.get().error =
						new ActionError(1001);

			} finally {
				// Runs even after an exception: stops the camera, releases the processor and
				// always calls onWorkerExit.
				if (owner != null) {
					if (owner.get().getVideoSource() != null) {
						((CameraPreview) owner.get().getVideoSource().get()).stop();
					}

					if (owner.get().getFaceProcessor() != null) {
						owner.get().getFaceProcessor().release();
					}

					owner.get().onWorkerExit();
				}
			}

			busy = false;

			// Success needs finished with no error: the final image goes to onImagesCollected,
			// then onResult gets only the requestId. Otherwise onResult gets the error, with 1010
			// filled in for a cancel that has no other error.
			if (owner != null && owner.get().error == null && owner.get().finished) {
				owner.get().onImagesCollected(owner.get().collectedImages);

				Map<String, Object> data = new HashMap<>();
				data.put("requestId", owner.get().sessionId);

				owner.get().onResult(data);
			} else {
				if (owner != null && owner.get().cancelled) {
					owner.get().imagePoster.stop();
					if (owner.get().error == null) {
						owner.get().error =
								new ActionError(1010);
					}
				}

				Map<String, Object> data = new HashMap<>();
				data.put("requestId", owner.get().sessionId);
				data.put("error", owner.get().error);
				if (owner != null) {
					owner.get().onResult(data);
				}
			}
			AWLogger.d(" didStopWorking 1 ");
			// Finishes through finishDetection, so onFinished still fires at most once even if a
			// reply also finished the session.
			if (owner != null && owner.get().stopRequested) {
				owner.get().notifyFinished(owner.get().signature, owner.get().features);
			}
		}

		/**
		 * Posts one face image. isEnd true consumes images with collectImages and keeps the first
		 * as the final image; false only peeks. The request is signed with a license built from a
		 * random id plus the timestamp. isEnd is passed on so the reply handler knows it is the
		 * final upload. Returns true only if an image was posted; a failure on the final image
		 * sets stopRequested and rethrows, which leads to error 1001.
		 */
		public final boolean addImage(boolean isEnd) throws Exception {
			AWLogger.d("addImage,isEnd:" + isEnd);
			try {
				if (isEnd) {
					images = owner.get().faceProcessor.collectImages(owner.get().imageTargetWidth, 1L);
					owner.get().collectedImages.clear();

					AWLogger.d("addImage,images :" + images.size());
					if (!images.isEmpty()) {
						owner.get().collectedImages.add(images.get(0));
					}

				} else {
					images = owner.get().faceProcessor.peekImages(owner.get().imageTargetWidth, 1L);
				}
				if (!images.isEmpty()) {
					byte[] imageData = images.get(0).data;
					AWLogger.d("addImage not empty");

					request = new FaceAliveBean();
					request.setNeed_sign(true);
					String requestId = UUID.randomUUID().toString();
					long timestamp = System.currentTimeMillis();
					request.setRequestId(requestId);
					request.setTimestamp(timestamp);
					String license = ParamUtil.createLicense(requestId + timestamp);
					request.setLicense(license);
					String image =
							Base64.encodeToString(imageData, Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
					request.setImage(image);

					String content = request.toString();

					FormRequest.Api api = NetUtil.post(owner.get().serverUrl);
					api.connectTimeout(5, TimeUnit.SECONDS);
					api.body(new JsonBody(content));
					owner.get().getImagePoster().post(api, isEnd);
					return true;
				} else {
					AWLogger.d("addImage  empty");
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (isEnd) {
					owner.get().stopRequested = true;
					throw e;
				}
				return false;
			}
		}
	}

	/**
	 * Static and shared by every detector; each constructor rebinds it to the newest instance.
	 */
	public static ImagePoster.PostCallback postCallback = newPostCallback();

	/**
	 * Builds a callback that forwards replies to the bound detector's onPostResult; before bind is
	 * called, replies are only logged.
	 */
	private static ImagePoster.PostCallback newPostCallback() {
		return new ImagePoster.PostCallback() {
			public WeakReference<AbstractLivenessDetector> owner;

			@Override
			public void bind(AbstractLivenessDetector detector) {
				owner = new WeakReference<>(detector);
			}

			@Override
			public void onPostResult(Map<String, Object> data) {
				AWLogger.d("PostImageUtil.Callback");
				if (owner != null) {
					owner.get().onPostResult(data);
				}

			}
		};
	}

	private ImagePoster getImagePoster() {
		return imagePoster;
	}

	private void notifyFinished(String signature, List<String> features) {
		finishDetection(signature, features);
	}

	private boolean isFinished() {
		return finished;
	}

	private boolean isCancelled() {
		return cancelled;
	}

	private boolean isSkipDetection() {
		return skipDetection;
	}

	private FaceProcessor getFaceProcessor() {
		return faceProcessor;
	}

	private float[] getFaceRect() {
		return faceRect;
	}

	private WeakReference<VideoSource> getVideoSource() {
		return videoSource;
	}


	private int getLostTime() {
		return lostTimeLimit;
	}

	/**
	 * Post-increment, so it returns the count before this frame.
	 */
	private int nextFrameIndex() {
		return processedFrames++;
	}
}
