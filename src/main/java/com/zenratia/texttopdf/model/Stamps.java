package com.zenratia.texttopdf.model;

import java.util.List;

/**
 * The root of stamps_theme.json: {"stampTheme": [ ...themes... ]}.
 */
public class Stamps {
    List<StampThemeItem> stampTheme;

    public List<StampThemeItem> getStampTheme() {
        return stampTheme;
    }
}
