/*
 * Bottom sheet that offers six share targets in a grid and either sends a web link through the
 * Umeng ShareAction API or copies it. setDes stores the title, description, thumbnail and link.
 * These are read only when a grid item is tapped, so setDes must run before any tap. The grid
 * position indexes shareType, and open maps each code to a SHARE_MEDIA platform, except code 9,
 * which hands the link to Paste. Every share reports its progress through one static listener that
 * shows Alert messages.
 */
package cn.net.sytelor.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.pdu.widget.Alert;
import cn.net.sytelor.study.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {

    /**
     * Parallel by index to MyAdapter's labels and icons: position 4 holds 0, which open maps to
     * SINA, and position 5 holds 9, the copy-link code.
     */
    int[] shareType = {1, 2, 4, 5, 0, 9};
    String title;
    String description;
    String thumbUrl;
    String shareUrl;
    private TextView cancle;
    private GridView gridview;
    private Activity context;
    /**
     * Static, so one listener object serves every dialog instance; each callback shows an Alert
     * message, and onError also logs the throwable.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Alert.open("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Alert.open("失败");
            Log.e("TAG", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }

    };


    public BottomShareDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor styles the window. requestWindowFeature must come before
     * setContentView in onCreate. The 0x00ffffff background has a zero alpha byte, so it is fully
     * transparent, and the gravity pins the sheet to the bottom.
     */
    public BottomShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);
        initView();
    }

    /**
     * 传入分享的标题、描述、缩略图地址和分享链接
     *
     * @param title
     * @param description
     * @param thumbUrl
     * @param shareUrl
     */
    public void setDes(String title, String description, String thumbUrl, String shareUrl) {
        // Nothing is checked here; null values are passed on to UMWeb when a share starts.
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    private void initView() {
        cancle = findViewById(R.id.cancel);
        gridview = findViewById(R.id.grid_view);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter gets the Activity, which it uses to inflate the item layouts.
        MyAdapter myAdapter = new MyAdapter(context);
        gridview.setAdapter(myAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed first; the share or copy then starts from the Activity.
                dismiss();
                // Code 9 is the copy entry. Any other code goes to open, which shows an Alert and
                // returns for codes it does not map.
                if (shareType[position] != 9) {
                    open(shareType[position], title, description, thumbUrl, shareUrl);
                } else {
                    Paste paste = new Paste(context);
                    paste.open(shareUrl);
                }
            }
        });
    }

    /**
     * Public, so callers can share directly without the grid. Codes 0 to 5 map to platforms; any
     * other code shows an Alert and returns without sharing.
     */
    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA share_media = null;
        switch (shareType) {
            case 0:
                share_media = SHARE_MEDIA.SINA;
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                share_media = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 5:
                share_media = SHARE_MEDIA.QZONE;
                break;
            default:
                break;
        }

        if (share_media == null) {
            Alert.open("不存在该分享类型");
            return;
        }

        // The link becomes a UMWeb card whose thumbnail is loaded from thumbUrl with the
        // application context.
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));
        umWeb.setDescription(description);

        // The platform is fixed by setPlatform, and results arrive at the static umShareListener.
        new ShareAction(context)
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(umWeb)
                .share();
    }

    /**
     * Supplies the six labels and icons. getCount returns str.length, so str, pic and shareType
     * must keep the same length and order.
     */
    class MyAdapter extends BaseAdapter {

        Context context;
        String[] str = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接"};
        int[] pic = {R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq,
                R.drawable.share_zone, R.drawable.share_wb, R.drawable.share_copy};
        /**
         * Kept as a field but reassigned on every getView call, so it only holds the holder for
         * the row being bound.
         */
        ViewHolder holder;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row inflates item_grid_menu and caches its two views in the tag; a recycled
            // row reads them back and skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, null);
                holder.iv = convertView.findViewById(R.id.img_item);
                holder.tv = convertView.findViewById(R.id.text_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon is set as the view's background, not as its image source.
            holder.iv.setBackgroundResource(pic[position]);
            holder.tv.setText(str[position]);

            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView tv;
        }
    }
}
