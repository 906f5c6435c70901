/*
 * Lists sixteen Alexa locale tags, highlights the one that is stored, and saves a new pick as soon
 * as it is tapped. initData2 builds the list in a fixed order and maps the stored ALEXA_LANGUAGE
 * tag (default "en-US") to a row index. It sets that index as the selection before attaching the
 * adapter. A tap then moves the selection, writes the tapped row's tag back to the same
 * preference, and posts "alexa_config" on the default EventBus. AlexaHomeActivity reads this
 * preference again in onResume.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;

import com.cylalia.lib_core.adapter.AlexaLanguageAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.alexa.AlexaLanguage;

import app.contract.TickView;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtil;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import org.greenrobot.eventbus.EventBus;

public class AlexaLanguageActivity extends BaseActivity {
    private RecyclerView languageList;
    /**
     * Each entry pairs a locale tag with a string resource id for its display name. The tag is the
     * value written to preferences.
     */
    private List<AlexaLanguage> languages;
    private AlexaLanguageAdapter languageAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AlexaLanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_alexa_language;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_amz_language));

        // A row's position equals its place in this list. The switch below hard-codes those
        // positions, so reordering or inserting entries requires changing both.
        languages = new ArrayList<>();
        AlexaLanguage lan1 = new AlexaLanguage("de-DE", ResourceIds.app_alexa_de_de);
        AlexaLanguage lan2 = new AlexaLanguage("en-AU", ResourceIds.app_alexa_en_au);
        AlexaLanguage lan3 = new AlexaLanguage("en-CA", ResourceIds.app_alexa_en_ca);
        AlexaLanguage lan4 = new AlexaLanguage("en-GB", ResourceIds.app_alexa_en_gb);
        AlexaLanguage lan5 = new AlexaLanguage("en-IN", ResourceIds.app_alexa_en_in);
        AlexaLanguage lan6 = new AlexaLanguage("en-US", ResourceIds.app_alexa_en_us);
        AlexaLanguage lan7 = new AlexaLanguage("es-ES", ResourceIds.app_alexa_es_es);
        AlexaLanguage lan8 = new AlexaLanguage("es-MX", ResourceIds.app_alexa_es_mx);
        AlexaLanguage lan9 = new AlexaLanguage("es-US", ResourceIds.app_alexa_es_us);
        AlexaLanguage lan10 = new AlexaLanguage("fr-CA", ResourceIds.app_alexa_fr_ca);
        AlexaLanguage lan11 = new AlexaLanguage("fr-FR", ResourceIds.app_alexa_fr_fr);
        AlexaLanguage lan12 = new AlexaLanguage("hi-IN", ResourceIds.app_alexa_hi_in);
        AlexaLanguage lan13 = new AlexaLanguage("it-IT", ResourceIds.app_alexa_it_it);
        AlexaLanguage lan14 = new AlexaLanguage("ja-JP", ResourceIds.app_alexa_ja_jp);
        AlexaLanguage lan15 = new AlexaLanguage("pt-BR", ResourceIds.app_alexa_pt_br);
        AlexaLanguage lan16 = new AlexaLanguage("ar-SA", ResourceIds.app_alexa_ar_sa);

        languages.add(lan1);
        languages.add(lan2);
        languages.add(lan3);
        languages.add(lan4);
        languages.add(lan5);
        languages.add(lan6);
        languages.add(lan7);
        languages.add(lan8);
        languages.add(lan9);
        languages.add(lan10);
        languages.add(lan11);
        languages.add(lan12);
        languages.add(lan13);
        languages.add(lan14);
        languages.add(lan15);
        languages.add(lan16);

        // languageList must already be assigned by setupViews, or this call throws a
        // NullPointerException.
        languageList.setLayoutManager(new LinearLayoutManager(context));
        languageAdapter = new AlexaLanguageAdapter(context, languages);

        // Example: a stored "fr-CA" gives index 9, which is lan10. With nothing stored, the
        // default "en-US" gives index 5.
        String language = (String) PrefsUtil.getPref(context, "ALEXA_LANGUAGE", "en-US");
        int index;
        switch (language) {
            case "de-DE":
            // The default shares the de-DE case, so any stored tag missing from the list selects
            // row 0.
            default:
                index = 0;
                break;
            case "en-AU":
                index = 1;
                break;
            case "en-CA":
                index = 2;
                break;
            case "en-GB":
                index = 3;
                break;
            case "en-IN":
                index = 4;
                break;
            case "en-US":
                index = 5;
                break;
            case "es-ES":
                index = 6;
                break;
            case "es-MX":
                index = 7;
                break;
            case "es-US":
                index = 8;
                break;
            case "fr-CA":
                index = 9;
                break;
            case "fr-FR":
                index = 10;
                break;
            case "hi-IN":
                index = 11;
                break;
            case "it-IT":
                index = 12;
                break;
            case "ja-JP":
                index = 13;
                break;
            case "pt-BR":
                index = 14;
                break;
            case "ar-SA":
                index = 15;
                break;
        }
        // The selection is set before setAdapter, so the adapter already holds it when the rows
        // are first bound.
        languageAdapter.setSelectedPosition(index);
        languageList.setAdapter(languageAdapter);

        languageAdapter.setOnItemClickListener(new AlexaLanguageAdapter.LanguageClickListener() {

            @Override
            public void onItemClick(int position) {
                languageAdapter.setSelectedPosition(position);
                // Redraws every row, so both the previously selected row and the newly selected
                // one reflect the new position.
                languageAdapter.notifyDataSetChanged();
                String tag = languages.get(position).getTag();
                // The tag is saved right away, with no confirm step. The "alexa_config" event then
                // tells subscribers the setting changed.
                PrefsUtil.putPref(context, "ALEXA_LANGUAGE",tag);
                EventBus.getDefault().post(new EventMessage("alexa_config"));
            }
        });
    }

    @Override
    protected void setupViews() {
        // This is the only view lookup; initData2 depends on it having run first.
        languageList = findViewById(ViewIds.rcy_language);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected TickView createPresenter2() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
