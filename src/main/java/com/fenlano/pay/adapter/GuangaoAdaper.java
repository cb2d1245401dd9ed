/*
 * Binds BannerInfo entries to rows with a title and an image, taking the image from a cached file
 * on external storage when one exists and otherwise handing its URL to ImageDownloader. Data
 * arrives through setGuanggaos, and the count stays zero until then.
 */
package com.fenlano.pay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.ImageDownloader;
import com.fenlano.pay.utils.ImageUtil;

import java.util.List;

public class GuangaoAdaper extends BaseAdapter {
    Context context;
    List<BannerInfo> beans;

    public GuangaoAdaper(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public BannerInfo getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.guangaoimgitem, null);

            holder = new Holder();

            holder.itemImg = ((ImageView) convertView
                    .findViewById(R.id.guangaoImgId));
            holder.title = ((TextView) convertView
                    .findViewById(R.id.guanggaoTextId));

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        BannerInfo bean = getItem(position);

        holder.title.setText(bean.title);

        // An empty picUrl skips image loading, so a recycled row keeps whatever image it showed
        // before.
        if (!TextUtils.isEmpty(bean.picUrl)) {
            /** 获取SD卡路径 */
            String path = Environment.getExternalStorageDirectory()
                    + "/shuangdl/images/" + CommonUtil.getMD5(bean.picUrl);

            // The cache file is named by the MD5 of the URL under /shuangdl/images/, so the same
            // URL always maps to the same file; a new ImageDownloader is made for each bound row.
            ImageDownloader downloader = new ImageDownloader(context);
            // If the card is not ready the local lookup is skipped and the image is downloaded; a
            // ready card with no cached bitmap falls back to the download as well.
            if (ImageUtil.sdcardIsAlready()) {
                Bitmap bitmap = ImageUtil.getImageFromLocal(path);
                if (bitmap != null) {
                    holder.itemImg.setImageBitmap(bitmap);
                } else {
                    downloader.download(bean.picUrl, holder.itemImg, "true");
                }
            } else {
                downloader.download(bean.picUrl, holder.itemImg, "true");
            }

        }
        return convertView;
    }

    class Holder {
        public ImageView itemImg;
        public TextView title;
    }

    /**
     * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged
     * for the view to redraw.
     */
    public void setGuanggaos(List<BannerInfo> guanggaos) {
        beans = guanggaos;
    }

}
