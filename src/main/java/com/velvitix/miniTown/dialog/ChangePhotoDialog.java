/*
 * Lets the user take a camera photo or pick an album image, crops it to a centered square, shows
 * it and uploads it through UploadPhotoTask. The two buttons change role by label: take-photo and
 * album start a pick, after which loadPickedImage relabels them OK and cancel. OK uploads, cancel
 * releases the bitmap, and both restore the first labels. loadPickedImage must get the results of
 * the requests onClick starts (10001 for the camera, any other code for the album), and it needs
 * the views initView finds.
 */
package com.velvitix.miniTown.dialog;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.GameDataCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ChangePhotoDialog extends BasePopupDialog implements View.OnClickListener{
	/** 是否正在上传头像 */
	private boolean uploading;
	private LayoutInflater inflater;
	public Button takePhotoButton;
	public Button albumButton;
	public ImageView photoView;
	private View contentView;

	/** 剪切后的头像图片 */
	public Bitmap photo;

	/** 上传前保存头像的临时文件 */
	Uri outputUri;
	/**
	 * Where the last picked image lives; for the camera, this is the file the capture intent was
	 * told to write.
	 */
	private Uri pickedUri;
	
	/**
	 * The temporary upload file goes under a minitown_cache folder on external storage when it is
	 * mounted, otherwise in the app cache directory. The folder is created if it is missing.
	 */
	public ChangePhotoDialog(GameActivity activity) {
		super(activity, true);
		File outputDir;
		// 检测SD是否可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			outputDir = new File(Environment.getExternalStorageDirectory(), "minitown_cache");
		} else {
			outputDir = activity.app.getCacheDir();
		}
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		outputUri = Uri.fromFile(new File(outputDir, "minitown_upload.png"));
	}

	public final void loadPickedImage(int requestCode, Intent data) {
		ContentResolver resolver = activity.getContentResolver();
		// 重新加载之前先释放旧的图片
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
			System.gc();
		}
		InputStream fis = null;
		// The camera result is read back from camera.jpg at the external storage root, the same
		// path onClick gave the capture intent. Album results carry their content Uri in data.
		if (requestCode == 10001) {
			String sdcardPath = Environment.getExternalStorageDirectory()
					.toString();
			String pathName = sdcardPath + "/camera.jpg";
			pickedUri = Uri.fromFile(new File(pathName));
			try {
				fis = resolver.openInputStream(pickedUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			pickedUri = data.getData();
			try {
				Uri uri = Uri.parse(pickedUri.toString());
				fis = (FileInputStream) resolver.openInputStream(uri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		byte[] rawBmpBytes = null;
		try {
			rawBmpBytes = GameDataCodec.readAllBytes(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When reading gave no bytes, the method stops after an error toast and holds no photo.
		if (rawBmpBytes == null) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.show_pic_error),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 第一次decode压缩，获取原图尺寸
		BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
		decodeOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(rawBmpBytes, 0, rawBmpBytes.length,
				decodeOpt);

		// The bounds-only decode fills in the source width and height, from which GameDataCodec
		// picks a sample size for the full decode.
		decodeOpt.inSampleSize = GameDataCodec.calculateInSampleSize(decodeOpt);
		decodeOpt.inJustDecodeBounds = false;

		// 第二次decode压缩，获取原图
		photo = BitmapFactory.decodeByteArray(rawBmpBytes, 0,
				rawBmpBytes.length, decodeOpt);

		if (photo == null) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.show_pic_error),
					Toast.LENGTH_SHORT).show();
		} else {
			// 裁剪出居中的正方形区域
			int imgW = photo.getWidth();
			int imgH = photo.getHeight();

			// The shorter side sets the square. For 800x600 the crop starts at x (800-600)>>1 =
			// 100 and keeps 600x600; for 600x800 it starts at y 100.
			if (imgW >= imgH) {
				photo = Bitmap.createBitmap(photo,
						(imgW - imgH) >> 1, 0, imgH, imgH);
			} else {
				photo = Bitmap.createBitmap(photo, 0,
						(imgH - imgW) >> 1, imgW, imgW);
			}

			photoView.setImageBitmap(photo);

			// Relabel so that the next taps confirm or drop this photo.
			takePhotoButton.setText(R.string.btnok);
			albumButton.setText(R.string.btncancel);
		}
	}

	@Override
	public final void initView() {
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.changphotopopup, getContentLayout());
		takePhotoButton = (Button)contentView.findViewById(R.id.changephoto_takephoto);
		takePhotoButton.setOnClickListener(this);
		albumButton = (Button)contentView.findViewById(R.id.changephoto_album);
		albumButton.setOnClickListener(this);
		photoView = (ImageView)contentView.findViewById(R.id.photoview);
	}

	/**
	 * True from an OK tap that starts an upload until a cancel tap.
	 */
	public final boolean isUploading() {
		return uploading;
	}

	public final Bitmap getPhoto() {
		return photo;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.changephoto_takephoto:
			// The button's current label picks the action; the resource string must contain the
			// label text.
			if (activity.getResources().getString(R.string.take_photo).contains(takePhotoButton.getText().toString())) {
				// 从拍照获取
				Intent getImageByCamera = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
				pickedUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"camera.jpg"));
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, pickedUri);
				// Returning here keeps the labels unchanged until loadPickedImage relabels them.
				activity.startActivityForResult(getImageByCamera, 10001);
				return;
			} else if (activity.getResources().getString(R.string.btnok).contains(takePhotoButton.getText().toString())) {
				// 上传头像
				uploading = true;
				// The task writes and uploads photo, so photo must still be live when OK is
				// tapped.
				new UploadPhotoTask(this,activity).execute((Object[]) null);
			} else {
				return;
			}

			// Both OK and cancel end here, restoring the take-photo and album labels.
			albumButton.setText(R.string.album);
			takePhotoButton.setText(R.string.take_photo);
			break;

		case R.id.changephoto_album:
			if (activity.getResources().getString(R.string.album).contains(albumButton.getText().toString())) {
				// 从相册获取
				Intent getImageByAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getImageByAlbum.addCategory(Intent.CATEGORY_OPENABLE);
				// The album picker offers any image content.
				getImageByAlbum.setType("image/*");
				// loadPickedImage never checks for 10002; it treats any code other than 10001 as
				// an album pick.
				activity.startActivityForResult(getImageByAlbum,10002);
				return;
			} else if (activity.getResources().getString(R.string.btncancel).contains(albumButton.getText().toString())) {
				// 取消截图
				uploading = false;
				// The bitmap shown in the view is recycled and detached before photo itself is
				// recycled.
				ImageView iView = this.photoView;
				BitmapDrawable bmpDraw;
				Bitmap bmp;
				if (iView != null) {
					// 释放Image所占用的Bitmap
					bmpDraw = (BitmapDrawable) iView.getDrawable();
					if (bmpDraw != null) {
						bmp = bmpDraw.getBitmap();
						if (bmp != null && !bmp.isRecycled()) {
							bmp.recycle();
						}
						iView.setImageDrawable(null);
					}
					System.gc();
				}

				if (!photo.isRecycled()) {
					photo.recycle();
					System.gc();
				}
			} else {
				return;
			}

			albumButton.setText(R.string.album);
			takePhotoButton.setText(R.string.take_photo);
			break;

		default:
			break;
		}
	}

}
