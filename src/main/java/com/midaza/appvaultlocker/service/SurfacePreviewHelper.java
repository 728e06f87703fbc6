/*
 * Each takePicture call opens the front camera, previews on the given view and shoots one still.
 * The callback saves the JPEG, fills current and photoPath on IntruderLogService, signals its
 * handler and then frees the camera. Callers set photo beforehand.
 */
package com.midaza.appvaultlocker.service;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.midaza.appvaultlocker.data.Photo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes an intruder photo with the front camera, previewing into the given (tiny) SurfaceView. The
 * JPEG is written under the app's files dir and its path handed to the log service's handler,
 * which stores it on {@link #photo}. Without a front camera, or when it cannot be opened, no photo
 * is taken.
 */
@SuppressWarnings("deprecation")
public class SurfacePreviewHelper {
	/**
	 * The intruder record the next picture belongs to.
	 */
	public Photo photo;

	private Context context;
	private SurfaceView surfaceView;
	private IntruderLogService logService;
	/**
	 * Open only while a picture is being taken; a call to takePicture meanwhile is skipped.
	 */
	private Camera camera = null;

	public SurfacePreviewHelper(Context context, SurfaceView surfaceView, IntruderLogService logService) {
		this.context = context;
		this.surfaceView = surfaceView;
		this.logService = logService;
	}

	private static Camera openFrontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Takes the first front-facing camera. If opening it throws, for example while another app
		// holds it, the search ends with null instead of trying another camera.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					return Camera.open(i);
				} catch (RuntimeException e) {
					return null;
				}
			}
		}
		return null;
	}

	public void takePicture() {
		if (camera != null) {
			return;
		}
		camera = openFrontCamera();
		if (camera == null) {
			return;
		}
		// Captured now because the callback runs later, so reassigning photo in the meantime does
		// not move this picture to another record.
		final Photo target = photo;
		try {
			// The Camera API takes a picture only while a preview runs, and the preview needs a
			// display surface first.
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera cam) {
					File file = new File(context.getFilesDir(), "intruder_" + System.currentTimeMillis() + ".jpg");
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							out.write(data);
						} finally {
							out.close();
						}
						// Both fields are set before the message is sent, so the handler reads
						// this picture's record and path.
						logService.current = target;
						logService.photoPath = file.getAbsolutePath();
						logService.handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs whether or not the file was written, so camera goes back to null and
					// the next takePicture can proceed.
					release();
				}
			});
		} catch (Exception e) {
			release();
		}
	}

	public void release() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
