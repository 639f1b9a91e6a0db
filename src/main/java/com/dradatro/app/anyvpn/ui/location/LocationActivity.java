/*
 * Lists every country from CountryRepository, returns the tapped one to the caller as the
 * COUNTRY_FLAG_EXTRA result, and then closes.
 */
package com.dradatro.app.anyvpn.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.green.vpn.R;

import lib.vpn.app.core.connection.CountryRepository;
import lib.vpn.app.core.model.CountryInfo;

public class LocationActivity extends Activity implements AdapterView.OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        ListView list = findViewById(R.id.list);
        // ArrayAdapter shows each item's toString(), which for CountryInfo is its name. The
        // adapter keeps the list it was given here, so a later reassignment of the repository list
        // is not shown.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CountryRepository.instance.countries));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountryInfo country = (CountryInfo) parent.getItemAtPosition(position);
        // Returns the country's id, not its list position: tapping position 1 in a list whose
        // second entry has id 2 returns 2.
        setResult(RESULT_OK, new Intent().putExtra("COUNTRY_FLAG_EXTRA", country.id));
        finish();
    }
}
