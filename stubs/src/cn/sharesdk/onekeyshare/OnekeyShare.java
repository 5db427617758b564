package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ShareSDK's one-key share panel, which no registry serves.
 * show() hands the title, text and link to Android's own share chooser (ACTION_SEND).
 */
public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String platform;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		String link = url != null ? url : titleUrl;
		if (link != null && body.indexOf(link) < 0) {
			body.append(' ').append(link);
		}
		if (imageUrl != null) {
			body.append(' ').append(imageUrl);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		// The platform only titles Android's chooser here, whereas ShareSDK's OnekeyShare shares
		// straight to that platform; setSilent, setDialogMode and disableSSOWhenAuthorize likewise
		// do nothing.
		Intent chooser = Intent.createChooser(send, platform != null ? platform : title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
