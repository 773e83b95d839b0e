// Stand-in ad data (the ad service is not rebuilt here): holds what was served, valid until
// release(); bindToView registers the click views and counts their clicks.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceData implements INativeAdvanceData {
    private final String title;
    private final String desc;
    private final String clickBnText;
    private final List<INativeAdFile> iconFiles = new ArrayList<>();
    private final List<INativeAdFile> imgFiles = new ArrayList<>();
    private final INativeAdFile logoFile;
    private boolean valid = true;
    public int clicks;

    /** Any url may be null: that file is not served. */
    public NativeAdvanceData(String title, String desc, String clickBnText, String iconUrl, String imgUrl, String logoUrl) {
        this.title = title;
        this.desc = desc;
        this.clickBnText = clickBnText;
        if (iconUrl != null) {
            iconFiles.add(() -> iconUrl);
        }
        if (imgUrl != null) {
            imgFiles.add(() -> imgUrl);
        }
        logoFile = logoUrl == null ? null : () -> logoUrl;
    }

    @Override
    public boolean isAdValid() {
        return valid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getClickBnText() {
        return clickBnText;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return iconFiles;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return imgFiles;
    }

    @Override
    public INativeAdFile getLogoFile() {
        return logoFile;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> clicks++);
        }
    }

    @Override
    public void release() {
        valid = false;
    }
}
