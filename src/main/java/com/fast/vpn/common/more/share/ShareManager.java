/*
 * Builds the list of share channels for the invite screen and sends the invite text through the
 * chosen one. refreshShareItems runs collectShareItems on a new thread. loadChannelConfig reads
 * the channel config arrays into the static shareItems cache unless it already holds items. Each
 * item is then matched against installed ACTION_SEND activities, and those that end up with an
 * icon go to every registered listener on that worker thread. Later, shareItem dispatches on the
 * item's channel key to the clipboard, the system chooser, SMS, a fixed app or the activity
 * matched during collection.
 */
package com.fast.vpn.common.more.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fast.vpn.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    /**
     * Lengths of a channel config array. Index 0 is the key, 1 the share channel, 2 the report
     * channel, 3 the text, 4 the enabled flag and 5 the icon drawable. An entry needs at least 5
     * elements to load and 6 to carry its own icon.
     */
    private static final int MIN_ENTRY_LENGTH = 4;
    private static final int MIN_ENABLED_LENGTH = 5;
    private static final int ICON_ENTRY_LENGTH = 6;
    public static final String CHANNEL_SMS = "sms";
    public static final String CHANNEL_COPY = "copy";
    public static final String CHANNEL_MORE = "more";
    public static final String CHANNEL_MAIL = "mail";
    public static final String PATH_SEPARATOR = "/";

    private static boolean loading;//刷新shareItems的数据,数据刷新完后置false
    /**
     * Guards shareViaChooser against being entered again while it is building a chooser.
     */
    private static boolean moreSharingInProgress;
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String MMS_PACKAGE = "com.android.mms";
    public static final String TELEGRAM_PACKAGE = "org.telegram.messenger";
    public static final String WHATSAPP_CONTACT_PICKER = "com.whatsapp.ContactPicker";
    public static final String TWITTER_DM_ACTIVITY = "com.twitter.android.DMActivity";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String FACEBOOK_COMPOSER_HANDLER = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
    public static final String FACEBOOK_MESSENGER_HANDLER = "com.facebook.messenger.intents.ShareIntentHandler";
    public static final String HIKE_COMPOSE_ACTIVITY = "com.bsb.hike.ui.ComposeChatActivity";
    public static final String IMO_SHARING_ACTIVITY = "com.imo.android.imoim.activities.SharingActivity";
    /**
     * Substrings that mark an activity as a mail client for the mail channel. collectShareItems
     * tests them against activity class names, while shareToResolvedTarget tests them against
     * package names.
     */
    private static final ArrayList<String> MAIL_PACKAGES = new ArrayList<String>();

    static {
        MAIL_PACKAGES.add("com.android.mail");
        MAIL_PACKAGES.add("com.android.email");
        MAIL_PACKAGES.add("com.google.android.gm");
    }

    public static final String RESOURCE_URI_PREFIX = "android.resource://";
    /**
     * Configured channels in config order, filled by loadChannelConfig and emptied only by
     * clearShareItems. collectShareItems sets the icon, label and matched activity on these same
     * objects, so listeners receive the cached instances.
     */
    private static List<ShareItemInfo> shareItems = new ArrayList<>();
    /**
     * Config keys that isKnownChannel uses to keep channels with their own row out of the More
     * chooser. clearShareItems leaves this list as it is, so a reload appends the keys again; that
     * does not change the result of the containment check.
     */
    private static final List<String> channelKeys = new ArrayList<>();
    /**
     * Created by the first addDataListener call. Until then it is null, and notifyListeners does
     * nothing.
     */
    private static List<ResultCallback<List<ShareItemInfo>>> dataListeners = null;

    public static String buildShareLink(Context application, String channel, String campaign) {
        return ShareLinkBuilder.buildShareLinkWithCampaign(application, channel, campaign);
    }

    private static void copyToClipboard(@NonNull Context activity, String shareLink) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", shareLink);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Synchronized on the class together with loadChannelConfig, so concurrent refreshes fill and
     * update the cache one at a time. Returns a new list holding only the items that have an icon,
     * taken either from the config entry or from a matched activity.
     */
    private synchronized static List<ShareItemInfo> collectShareItems(Context context) {
        loadChannelConfig(context);
        // Returns null when the config yields no enabled channel; listeners then receive null.
        if (shareItems == null || shareItems.size() == 0) {
            return null;
        }

        List<ShareItemInfo> availableItems = new ArrayList<>();
        // Matching runs against activities that handle a plain-text ACTION_SEND. The empty text
        // only sets an extra, and extras do not affect which activities resolve.
        List<ResolveInfo> resolveInfos = ShareIntentUtils.queryActivities(context, buildShareIntent(context, null, ""), 0);
        ShareItemInfo item;
        for (int i = 0; i < shareItems.size(); i++) {
            item = shareItems.get(i);
            for (int j = 0; j < resolveInfos.size(); j++) {
                ResolveInfo resolveInfo = resolveInfos.get(j);
                String packageName = getActivityKey(resolveInfo);
                // Mail items match any activity whose class name contains one of MAIL_PACKAGES.
                // The break below only leaves the mail loop, so scanning continues and the last
                // matching activity is the one kept.
                if(CHANNEL_MAIL.equals(item.getChannel())){
                    for(String mail:MAIL_PACKAGES){
                        if(packageName.contains(mail)){
                            item.setIcon(resolveInfo.loadIcon(context.getPackageManager()));
                            item.setLabel(resolveInfo.loadLabel(context.getPackageManager()).toString());
                            item.setResolveInfo(resolveInfo);
                            break;
                        }
                    }
                } else {
                    // Other items match the first activity whose class name contains the channel
                    // key. For example, the key com.twitter.android matches
                    // com.twitter.android.DMActivity, and the break stops the scan there.
                    if (packageName.contains(item.getChannel())) {
                        item.setIcon(resolveInfo.loadIcon(context.getPackageManager()));
                        item.setLabel(resolveInfo.loadLabel(context.getPackageManager()).toString());
                        item.setResolveInfo(resolveInfo);
                        break;
                    }
                }
            }
            // These fixed labels replace any label a matched activity supplied, and they apply
            // even when nothing matched.
            switch (item.getChannel()){
                case CHANNEL_MORE:
                    item.setLabel(context.getResources().getString(R.string.invite_friends_via_more));
                    break;
                case CHANNEL_COPY:
                    item.setLabel(context.getResources().getString(R.string.invite_friends_via_copy));
                    break;
                case MMS_PACKAGE:
                    item.setLabel(context.getResources().getString(R.string.invite_friends_via_mms_1));
                    break;
            }

            // An item that matched no activity is kept only if its config entry supplied an icon.
            // For example, a 5-element entry whose app is not installed is dropped.
            if (item.getIcon() != null) {
                availableItems.add(item);
            }
        }
        return availableItems;
    }

    /**
     * Substring test: returns true when any config key appears inside the given activity class
     * name.
     */
    private static boolean isKnownChannel(@NonNull String packageName) {
        for (String key : channelKeys) {
            if (packageName.contains(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the caller's thread, which for refreshShareItems is the worker thread, so listeners
     * must switch to the UI thread themselves. Every listener receives the same list instance.
     */
    private static void notifyListeners(List<ShareItemInfo> items) {
        if (dataListeners == null) {
            return;
        }

        for (ResultCallback<List<ShareItemInfo>> listener : dataListeners) {
            listener.onResult(items);
        }
    }

    /**
     * Reads R.array.invite_friends_channel_order, whose elements are resource ids of per-channel
     * arrays, and appends one item per enabled channel in that order. While the cache holds items
     * it does nothing, so config changes take effect only after clearShareItems.
     */
    @SuppressLint("ResourceType")
    private synchronized static void loadChannelConfig(@NonNull Context context) {
        if (shareItems != null && shareItems.size() > 0) {
            return;
        }
        int id = R.array.invite_friends_channel_order;
        TypedArray channels = context.getResources().obtainTypedArray(id);
        int length = channels.length();
        for (int i = 0; i < length; i++) {
            int channelResId = channels.getResourceId(i, 0);
            TypedArray items = context.getResources().obtainTypedArray(channelResId);
            int entryLength = items.length();
            // Entries shorter than 5 elements, or with a zero at index 4, are skipped. For
            // example, {key, share, 3, text, 0} is disabled, while {key, share, 3, text, 1} loads
            // without an icon.
            if (entryLength < MIN_ENTRY_LENGTH || entryLength < MIN_ENABLED_LENGTH || items.getInt(4, 0) == 0) {
                continue;
            }

            ShareItemInfo item = new ShareItemInfo();
            String key = items.getString(0);
            // Keys are recorded only for enabled channels, so the app of a disabled channel can
            // still appear in the More chooser.
            channelKeys.add(key);
            item.setChannel(key);
            if (entryLength >= MIN_ENTRY_LENGTH) {
                item.setShareChannel(items.getString(1));
                item.setReportChannel((byte) items.getInt(2, 0));
                item.setText(items.getString(3));
            }
            // A sixth element is read as a drawable resource. This config icon lets a channel with
            // no matching activity, such as Copy or More, reach the list.
            if (entryLength >= ICON_ENTRY_LENGTH) {
                int resId = items.getResourceId(5, 0);
                item.setIcon(ContextCompat.getDrawable(context, resId));
            }

            shareItems.add(item);
        }
    }

    /**
     * Formats the string resource with the link as its first argument. For example, a pattern "Try
     * it: %1$s" yields "Try it: " followed by the link.
     */
    private static String formatShareText(Context context, @StringRes int resId, String shareLink) {
        return context.getResources().getString(resId, shareLink);
    }

    /**
     * Each call starts a new thread and delivers its result to registered listeners rather than
     * returning it.
     */
    public static void refreshShareItems(@NonNull final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A call made while a refresh is running returns without a second notification.
                // Listeners registered before the running refresh finishes still receive its
                // result.
                if (loading) {
                    return;
                }
                loading = true;
                List<ShareItemInfo> items = collectShareItems(context);
                notifyListeners(items);
                loading = false;
            }
        }).start();
    }

    /**
     * Writes the drawable to img_credit_share.png in the public Pictures directory the first time
     * and returns a file Uri for it. If the file already exists, it is reused as it is, whatever
     * resId is passed.
     */
    public static Uri getCreditImageUri(Context context, int resId) {
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + PATH_SEPARATOR + "img_credit_share.png";
        File file = new File(imagePath);
        if (!file.exists()) {
            Bitmap bmp = null;
            OutputStream os = null;
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), resId);
                os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                bmp.recycle();
            } catch (Exception ex) {
            } finally {
                // no stream could be opened, so there is no image to return
                if (os == null) {
                    return null;
                }
                try {
                    os.close();
                } catch (Exception ex) {
                }
            }
        }

        return Uri.fromFile(file);
    }

    /**
     * Duplicates are rejected by equals, so adding the same callback twice still gives one
     * notification per refresh.
     */
    public static void addDataListener(ResultCallback<List<ShareItemInfo>> resultCallback) {
        if (dataListeners == null) {
            dataListeners = new ArrayList<>();
        }

        if (!dataListeners.contains(resultCallback)) {
            dataListeners.add(resultCallback);
        }

    }

    /**
     * Queries ACTION_SEND with no type and reports whether any handler's activity class name
     * contains com.facebook.
     */
    public static boolean hasFacebookShareTarget(Context context) {
        List<ResolveInfo> availableTargets = ShareIntentUtils.queryActivities(context, new Intent(Intent.ACTION_SEND), 0);
        int length = availableTargets.size();
        for (int i = 0; i < length; i++) {
            ResolveInfo info = availableTargets.get(i);
            String packageName = getActivityKey(info);
            if (packageName.contains("com.facebook")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses targetActivity for activity aliases and the activity class name otherwise. This fully
     * qualified class name is what channel keys and mail substrings are matched against during
     * collection.
     */
    private static String getActivityKey(ResolveInfo info) {
        String key;
        if (info.activityInfo.targetActivity != null) {
            key = info.activityInfo.targetActivity;
        } else {
            key = info.activityInfo.name;
        }
        return key;
    }

    /**
     * Empties the cache so the next collectShareItems call reloads the config. The icons, labels
     * and activities set on the old items are dropped along with them.
     */
    public static void clearShareItems() {
        shareItems.clear();
    }

    public static void removeDataListener(ResultCallback<List<ShareItemInfo>> resultCallback) {
        if (dataListeners == null) {
            return;
        }

        dataListeners.remove(resultCallback);
    }

    /**
     * Inserts the bitmap into MediaStore and sends it as an image stream when the insert yields a
     * path. Otherwise the intent falls back to plain text, with the subject and text extras set in
     * both cases.
     */
    public static void shareToLine(Activity activity, Bitmap shareBitmap, final String title, String shareLink) {
        // Uses an explicit component, so the chooser offers only Line's chat selection activity.
        ComponentName cn = new ComponentName(LINE_PACKAGE, "jp.naver.line.android.activity.selectchat.SelectChatActivity");

        Intent lineIntent = new Intent();
        lineIntent.setAction(Intent.ACTION_SEND);
        if (shareBitmap != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), shareBitmap, null, null);
            if (!TextUtils.isEmpty(path)) {
                lineIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                lineIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                lineIntent.setType("image/*");
            } else {
                lineIntent.setType("text/plain");
            }
        } else {
            lineIntent.setType("text/plain");
        }
        lineIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        lineIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        lineIntent.setComponent(cn);
        activity.startActivity(Intent.createChooser(lineIntent, activity.getTitle()));
    }

    public static void shareToTelegram(Activity activity, Bitmap shareBitmap, final String title, String shareLink) {
        Intent telegramIntent = new Intent(Intent.ACTION_SEND);
        // Unlike the Line variant, only the package is fixed, so any Telegram activity accepting
        // the type can handle the intent.
        telegramIntent.setPackage(TELEGRAM_PACKAGE);
        if (shareBitmap != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), shareBitmap, null, null);
            if (!TextUtils.isEmpty(path)) {
                telegramIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                telegramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                telegramIntent.setType("image/*");
            } else {
                telegramIntent.setType("text/plain");
            }
        } else {
            telegramIntent.setType("text/plain");
        }
        telegramIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        telegramIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        activity.startActivity(Intent.createChooser(telegramIntent, activity.getTitle()));

    }

    private static void shareToWhatsApp(Activity ctx, Bitmap shareBitmap, String title, String shareText) {
        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
        whatsAppIntent.setPackage("com.whatsapp");
        try {
            if (shareBitmap != null) {
                String path = MediaStore.Images.Media.insertImage(ctx.getContentResolver(), shareBitmap, null, null);
                if (!TextUtils.isEmpty(path)) {
                    whatsAppIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                    whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsAppIntent.setType("image/*");
                } else {
                    whatsAppIntent.setType("text/plain");
                }
            } else {
                whatsAppIntent.setType("text/plain");
            }
            whatsAppIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            ctx.startActivity(Intent.createChooser(whatsAppIntent, ctx.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imageUri only sets the intent's stream; shareItem passes null, so plain text is sent.
     */
    private static void shareToResolvedTarget(@NonNull Context context, ShareItemInfo info, Uri imageUri, String shareText) {
        Intent intent = buildShareIntent(context, imageUri, shareText);
        ResolveInfo resolveInfo = info.getResolveInfo();
        // The mail branch and the general branch launch the same matched activity with the same
        // intent.
        if(info.getChannel().equals(CHANNEL_MAIL) && resolveInfo != null) {
            for(String mail:MAIL_PACKAGES) {
                // Only reached when a mail activity was matched for this item.
                if(resolveInfo.activityInfo.packageName.contains(mail)) {
                    ShareIntentUtils.launchForResolveInfo(context, intent, resolveInfo);
                    return;
                }
            }
        }
        // When the item matched no activity during collection, resolveInfo is null and nothing is
        // launched.
        if (resolveInfo != null) {
            ShareIntentUtils.launchForResolveInfo(context, intent, resolveInfo);
        }
    }

    /**
     * Used both for matching in collectShareItems and for sending. A non-null Uri makes it an
     * image share with an EXTRA_STREAM, otherwise it is plain text. The subject comes from the
     * feedback_mail_title string.
     */
    private static Intent buildShareIntent(Context context, Uri imageUri, String shareText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mail_title));
        // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Uri getResourceUri(Context context, int resId) {
        StringBuilder sb = new StringBuilder();
        sb.append(RESOURCE_URI_PREFIX).append(context.getPackageName()).append("/").append(resId);
        return Uri.parse(sb.toString());
    }

    /**
     * Dispatches by exact equality of the item's config key with these constants, in this order;
     * any other key goes to the activity matched in collectShareItems. imageUri is used only by
     * More, and imageBitmap only by WhatsApp, Line and Telegram.
     */
    public static void shareItem(@NonNull Activity activity, @NonNull ShareItemInfo info, Uri imageUri, Bitmap imageBitmap, @StringRes int shareTextRes, String campaign) {
        // The label is passed as the link's channel name, but the resulting link is the store URL
        // for this package in every case.
        String shareText = formatShareText(activity, shareTextRes, buildShareLink(activity, info.getLabel(), campaign));
        if (CHANNEL_COPY.equals(info.getChannel())) {
            copyToClipboard(activity, shareText);
            Toast.makeText(activity, R.string.share_copy_link_tips, Toast.LENGTH_SHORT).show();
        } else if (CHANNEL_MORE.equals(info.getChannel())) {
            shareViaChooser(activity, activity.getResources().getString(R.string.share_invite_more_title),
                    imageUri, shareText);
        } else if (MMS_PACKAGE.equals(info.getChannel())) {
            shareBySms(activity, CHANNEL_SMS, shareText);
        } else if (WHATSAPP_CONTACT_PICKER.equals(info.getChannel())) {
            // For WhatsApp, Line and Telegram, the share text serves as both the subject and the
            // text.
            shareToWhatsApp(activity, imageBitmap, shareText, shareText);
        } else if (LINE_PACKAGE.equals(info.getChannel())) {
            shareToLine(activity, imageBitmap, shareText, shareText);
        } else if (TELEGRAM_PACKAGE.equals(info.getChannel())) {
            shareToTelegram(activity, imageBitmap, shareText, shareText);
        } else {
            shareToResolvedTarget(activity, info, null, shareText);
        }
    }

    /**
     * Acts only when channel is "sms", which is the value shareItem passes.
     */
    private static void shareBySms(@NonNull Context context, String channel, String shareText) {
        if (CHANNEL_SMS.equals(channel)) {
            Uri smsUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            try {
                // From KitKat on, the intent is pinned to the default SMS app when one is set;
                // otherwise any smsto: handler may open it. The text goes in the sms_body extra in
                // both branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultPackage = Telephony.Sms.getDefaultSmsPackage(context);
                    if (defaultPackage != null) {
                        intent.setPackage(defaultPackage);
                    }
                    intent.putExtra("sms_body", shareText);
                    context.startActivity(intent);
                } else {
                    intent.putExtra("sms_body", shareText);
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, R.string.invite_no_sms_client, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns text unchanged for a null or empty url, otherwise joins the two with one space; for
     * example, ("Join", "u") gives "Join u".
     */
    private static String appendUrl(String text, String url) {
        if (TextUtils.isEmpty(url)) {
            return text;
        }
        text += " " + url;
        return text;
    }

    /**
     * Shows a system chooser for the share apps that do not have their own row in the list.
     */
    private static void shareViaChooser(@NonNull Context context, String dialogTitle, Uri imageUri, String shareText) {
        // The flag is set for the duration of this call and cleared after the chooser is started.
        // A call arriving in the meantime returns without showing anything.
        if (moreSharingInProgress) {
            return;
        }
        moreSharingInProgress = true;
        Intent intent = buildShareIntent(context, imageUri, shareText);

        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> activityList = manager.queryIntentActivities(intent, 0);
        boolean hasOnlyOne = false;
        // When no activity handles the share intent, nothing is shown.
        if (!activityList.isEmpty()) {
            List<Intent> targetedIntents = new ArrayList<Intent>();
            List<LabeledIntent> labeledIntents = new ArrayList<LabeledIntent>();
            for (ResolveInfo info : activityList) {
                Intent target = new Intent(Intent.ACTION_SEND);
                target.setType(intent.getType());
                String packageName = info.activityInfo.packageName;
                String activityKey = getActivityKey(info);
                // Activities whose class names contain a config key are left out, because those
                // channels already have rows.
                if (!isKnownChannel(activityKey)) {
                    // The first unlisted package becomes the target of the base intent, so the
                    // chooser's own list is limited to that package and the other apps come
                    // through EXTRA_INITIAL_INTENTS. If every handler is a listed channel, the
                    // base intent stays unrestricted and the chooser lists all of them.
                    if (!hasOnlyOne) {
                        hasOnlyOne = true;
                        intent.setPackage(packageName);
                    }
                    target.setPackage(packageName);
                    targetedIntents.add(target);

                    Intent labeled = new Intent();
                    labeled.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    labeled.setAction(Intent.ACTION_SEND);
                    labeled.setType(intent.getType());
                    labeled.putExtra(Intent.EXTRA_TEXT, shareText);
                    // Each extra entry names the exact activity, carries only the text extra
                    // without any image stream, and shows the app's label and icon resource.
                    LabeledIntent labeledIntent = new LabeledIntent(labeled, packageName, info.loadLabel(manager), info.icon);
                    labeledIntents.add(labeledIntent);
                }
            }

            LabeledIntent[] labeledIntentArray = labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]);
            Intent chooser = Intent.createChooser(intent, dialogTitle);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, labeledIntentArray);
            context.startActivity(chooser);
        }
        moreSharingInProgress = false;
    }

}
