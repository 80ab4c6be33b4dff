/*
 * Looks up one client's NBFC funding and shows it in two tabs. A tap on submit resolves the typed
 * client through RiskServiceCall, sends getNBFCFundingDetails with that client and the login date,
 * and stores the reply's fields in static Constants fields. The pager adapter is attached only
 * once a reply has arrived, so both tabs stay empty until the first lookup succeeds. The
 * all-clients button skips the lookup and passes the typed text to ClientService to list clients.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;
import com.victor.loading.rotate.RotateLoading;

/**
 * NBFC funding of a client: getNBFCFundingDetails answers "99~{summary}~{scrips}"; the summary
 * goes to Constants.NBFCInfo (FundSummaryFragment), the funded scrips to Constants.NBFCDetails
 * (FundDetailFragment).
 */
public class NBFCFundingMain extends AppCompatActivity implements View.OnClickListener {
    public EditText clientCodeInput;
    public RotateLoading loader;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbfcfunding_main);
        RiskServiceCall.theme(findViewById(R.id.parentLayout));
        clientCodeInput = findViewById(R.id.txtselClientDet);
        loader = findViewById(R.id.basic);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.imgSubmit).setOnClickListener(this);
        findViewById(R.id.btnAllClients).setOnClickListener(this);
        // Both statics are cleared on every creation, so funding data left from an earlier client
        // is not kept for this screen.
        Constants.NBFCInfo = "";
        Constants.NBFCDetails = "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            new ClientService(this, this, clientCodeInput, loader).ServiceGetClientList(clientCodeInput.getText().toString().trim(),
                    "NBFC Funding Client List", Constants.ConTodayDate, "", "");
            return;
        }
        // A null code means the typed text gave no client, and no call is made.
        String code = RiskServiceCall.selectedClient(this, clientCodeInput.getText().toString());
        if (code == null) {
            return;
        }
        Constants.selClientCode = code;
        // RiskServiceCall.client wraps the code before it is sent as lcClientCode, and
        // Constants.selClientCode keeps the unwrapped code.
        RiskServiceCall.start(this, loader, "getNBFCFundingDetails", RiskServiceCall.properties(
                "lcClientCode", RiskServiceCall.client(code), "lcLoginDate", Constants.ConTodayDate), new RiskServiceCall.Callback() {
            public void onReply(String reply) {
                // The -1 limit keeps empty trailing fields, so "99~s~" splits into three parts and
                // the third is empty. parts[1] needs at least one "~".
                String[] parts = reply.split("\\~", -1);
                Constants.NBFCInfo = parts[1];
                // A reply with only two fields leaves the details empty.
                Constants.NBFCDetails = parts.length > 2 ? parts[2] : "";
                // A new adapter is set for each reply, so new fragment instances are created for
                // the new values. setupWithViewPager then rebuilds the tab titles from
                // getPageTitle.
                viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    public class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so position 0 is the summary and position 1, the only other one, is
            // the details.
            return position == 0 ? new FundSummaryFragment() : new FundDetailFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Summary" : "Details";
        }
    }
}
