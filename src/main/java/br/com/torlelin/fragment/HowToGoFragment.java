/*
 * Shows the directions screen: a transparent toolbar, a bold title and three tappable items whose
 * clicks arrive through the generated binder. The bus and map buttons first check connectivity and
 * open the connection-error screen when offline. Otherwise each click picks a Uri by comparing the
 * clicked view's id with its field's id, and openUrl sends it as an ACTION_VIEW intent.
 */
package br.com.torlelin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.activity.ConnectionErrorActivity;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.ConnectionUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HowToGoFragment extends BaseFragment {

    public static final String TAG = ActivityUtils.createTag(HowToGoFragment.class);

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.btn_busao_campinas)
    ImageButton btn_busao_campinas;

    @Bind(R.id.btn_mapa)
    ImageButton btn_mapa;
    
    @Bind(R.id.lk_how_to_go_dom_pedro)
    TextView lk_how_to_go_dom_pedro;

    @Bind(R.id.title_howToGo)
    TextView title_howToGo;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v  = inflater.inflate(R.layout.fragment_how_to_go, container, false);
        ButterKnife.bind(this, v);
        
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar);
        setupFontTypeface();
    }

    @OnClick({R.id.btn_mapa, R.id.btn_busao_campinas})
    public void clickItemLocalization(View view) {
        int id = view.getId();

        if (!ConnectionUtils.isConnected(getContext())) {
            startErrorActivity();
        } else {
            Uri url = null;
            // An id matching neither button leaves url null.
            if(id == btn_busao_campinas.getId()) {
                url = Uri.parse("http://www.busaocampinas.com.br/exibir.html?txtEndereco=+Av.+Guilherme+Campos-");
            } else if(id == btn_mapa.getId()) {
                // A geo URI at 0,0 with a q parameter asks a maps app to search for the query
                // text.
                url = Uri.parse("geo:0,0?q=" + "Expo D Pedro");
            }

            openUrl(url);
        }
    }

    private void openUrl(Uri url) {
        // Ignores null, so a click matching no known view does nothing.
        if (url != null) {
            Intent media = new Intent(Intent.ACTION_VIEW, url);
            startActivity(media);
        }
    }

    @OnClick({R.id.lk_how_to_go_dom_pedro})
    public void clickLinkHowToGo(View view) {
        int id = view.getId();

        // The park link opens without the connectivity check the buttons use.
        Uri url = null;
        if(id == lk_how_to_go_dom_pedro.getId()) {
            url = Uri.parse("http://www.parquedpedro.com.br/");
        }
        openUrl(url);
    }

    private void startErrorActivity() {
        Intent i = new Intent(getContext(), ConnectionErrorActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setupToolbar(toolbar);
        // Makes the toolbar background transparent, alpha 0 on the 0 to 255 scale, and blanks its
        // title so only title_howToGo shows.
        toolbar.getBackground().setAlpha(0);

        toolbar.setTitle("");

        getBaseActivity().setStatusBarColor(Color.BLACK);

    }

    private void setupFontTypeface() {
        title_howToGo.setTypeface(getBaseActivity().fontRubikBold, Typeface.NORMAL);
    }

}
