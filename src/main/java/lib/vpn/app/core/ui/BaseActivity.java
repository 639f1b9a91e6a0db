/*
 * Template activity whose onCreate fixes the setup order: layout, toolbar as action bar, title,
 * view binding, presenter, and then the subclass's initView and initData. It also offers
 * handlePending, which runs a connect that VpnManager deferred.
 */
package lib.vpn.app.core.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.app.green.vpn.R;

import lib.mvp.android.base.MvpPresenter;
import lib.vpn.app.core.connection.CountryRepository;
import lib.vpn.app.core.connection.VpnManager;
import lib.vpn.app.core.ui.mvp.Presenter;

public abstract class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public Presenter presenter;

    public abstract Presenter createPresenter();

    public abstract MvpPresenter createMvpPresenter();

    public abstract void initView();

    public abstract void initData();

    public abstract int getLayoutId();

    public abstract int getTitleResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A title id of 0 means no title and gives an empty string.
        setTitle(getTitleResId() == 0 ? "" : getString(getTitleResId()));
        // Binding runs before createPresenter and initView, so both can use the bound fields.
        ButterKnife.bind(this);
        presenter = createPresenter();
        initView();
        initData();
    }

    public void handlePending() {
        // Clears pending before connecting, so a new permission request inside connect can set it
        // again from a clean state.
        VpnManager.instance.pending = false;
        VpnManager.instance.connect(this, CountryRepository.instance.getSelectedCountry());
    }

    public void refreshViews() {
        // Makes the options menu be rebuilt, so item visibility is recomputed.
        invalidateOptionsMenu();
    }
}
