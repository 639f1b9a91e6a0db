/*
 * Builds and shows a dialog entirely in code: a rounded white card holding a title, a message and
 * a right-aligned row of two text buttons. A boolean in shared preferences, true by default, gates
 * it and is written false before anything is built, so later calls return at once. One button only
 * dismisses the dialog; the other dismisses it and then starts a VIEW intent for a web link.
 */
package evlevo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromoDialog {

	public static void show(final Context context) {
		// Shown only once: the flag is cleared before the dialog appears.
		boolean firstTime = context.getSharedPreferences("", context.MODE_PRIVATE).getBoolean("",true);
		if (firstTime) {
			// commit writes synchronously, so the flag is stored even if the process ends while
			// the dialog is open.
			context.getSharedPreferences("", context.MODE_PRIVATE).edit().putBoolean("", false).commit();
			
			// Created empty; the view, window settings and listeners are applied below, before
			// show.
			final AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
			
			LinearLayout layout = new LinearLayout(context);
			TextView tit = new TextView(context);
			TextView ms = new TextView(context);
			LinearLayout layout2 = new LinearLayout(context);
			TextView ok = new TextView(context);
			TextView cancel = new TextView(context);
			TextView space = new TextView(context);
			
			tit.setText("MODDED BY SAMPLE_MODDER");
			ms.setText("\ud835\udddd\ud835\uddfc\ud835\uddf6\ud835\uddfb \ud835\udde2\ud835\ude02\ud835\uddff \ud835\udde7\ud835\uddf2\ud835\uddf9\ud835\uddf2\ud835\uddf4\ud835\uddff\ud835\uddee\ud835\uddfa \ud835\uddda\ud835\uddff\ud835\uddfc\ud835\ude02\ud835\uddfd \ud835\uddd9\ud835\uddfc\ud835\uddff \ud835\udde0\ud835\uddfc\ud835\uddff\ud835\uddf2 \ud835\udde0\ud835\uddfc\ud835\uddf1\ud835\uddf1\ud835\uddf2\ud835\uddf1 \ud835\uddd4\ud835\uddfd\ud835\uddfd\ud835\ude00");
			ok.setText("\ud835\udde1\ud835\uddfc");
			cancel.setText("\ud835\udddd\ud835\udde2\ud835\udddc\ud835\udde1 \ud835\udde7\ud835\uddd8\ud835\udddf\ud835\uddd8\ud835\uddda\ud835\udde5\ud835\uddd4\ud835\udde0");
			tit.setPadding(0, 0, 0, 45);
			ms.setPadding(0, 0, 0, 45);
			
			tit.setTextSize(18f);
			tit.setTextColor(Color.parseColor("#FF020202"));
			ms.setTextSize(16f);
			ms.setTextColor(Color.parseColor("#FF767676"));
			ok.setTextSize(15f);
			ok.setPadding(20, 0, 20, 0);
			ok.setTextColor(Color.parseColor("#FF508AE0"));
			
			cancel.setTextSize(15f);
			cancel.setPadding(30, 0, 30, 0);
			// Each call loads the font from assets again. A missing file makes createFromAsset
			// throw, and because the flag is already cleared, the dialog is not tried again.
			tit.setTypeface(Typeface.createFromAsset(context.getAssets(), "title.ttf"), Typeface.BOLD);
			ms.setTypeface(Typeface.createFromAsset(context.getAssets(), "message.ttf"), Typeface.NORMAL);
			ok.setTypeface(Typeface.createFromAsset(context.getAssets(), "button.ttf"), Typeface.NORMAL);
			cancel.setTypeface(Typeface.createFromAsset(context.getAssets(), "button.ttf"), Typeface.NORMAL);
			cancel.setTextColor(Color.parseColor("#FF508AE0"));
			
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			l.gravity = Gravity.CENTER_VERTICAL;
			l.weight = 1;
			l.setMargins(20, 0, 20, 0);
			// l2 is shared by the button row and the spacer; with weight 1 the spacer absorbs the
			// free width, pushing both buttons to the right end.
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			l2.gravity = Gravity.RIGHT;
			l2.weight = 1;
			layout2.setLayoutParams(l2);
			space.setLayoutParams(l2);
			layout2.addView(space, 0);
			layout2.addView(ok, 1);
			layout2.addView(cancel, 2);
			
			layout.addView(tit, 0);
			layout.addView(ms, 1);
			layout.addView(layout2, 2);
			layout.setPadding(45, 45, 45, 50);
			layout.setElevation(0);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Anonymous GradientDrawable subclass whose getIns sets radius and colour and returns
			// itself, so it can be configured inline: radius 50, opaque white.
			layout.setBackgroundDrawable(new android.graphics.drawable.GradientDrawable() {
				public android.graphics.drawable.GradientDrawable getIns(int radius, int color) {
					this.setCornerRadius(radius);
					this.setColor(color);
					return this;
				}
			}.getIns(50, 0xFFFFFFFF));
			layout.setLayoutParams(l);
			// A transparent window background lets the card's rounded corners show instead of the
			// default dialog frame.
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alert.setView(layout,20,0,20,0);
			
			// Not cancelable, so back presses and outside taps do nothing; only the two buttons
			// close it.
			alert.setCancelable(false);
			// Window features must be requested before show installs the content.
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			cancel.setOnClickListener(new View.OnClickListener(){
				public void onClick(View vi){
					alert.dismiss();
					context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/examplegroup")));
				}
			});
			
			ok.setOnClickListener(new View.OnClickListener(){
				public void onClick(View vi){
					alert.dismiss();
				}
			});
			
			alert.show();
		}
	}
}
