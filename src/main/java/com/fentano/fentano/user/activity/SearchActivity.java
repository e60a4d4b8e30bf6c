/*
 * Shows a search box over one result fragment and forwards each search to it. initView reads
 * SearchType, picks the fragment and adds it to search_content. The keyboard action and the
 * title-right button both call search. search trims the text, shows a toast when it is empty, and
 * otherwise calls the fragment's own search method for its type. The fragment chosen here is kept
 * in fragment and is the only one search ever addresses.
 */
package com.fentano.fentano.user.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.fragment.SearchAskFragment;
import com.fentano.fentano.user.fragment.SearchContractFragment;
import com.fentano.fentano.user.fragment.SearchLawFirmFragment;
import com.fentano.fentano.user.fragment.SearchLawyerFragment;
import com.fentano.fentano.user.utils.WQUtils;

/**
 * Search screen: a query box over the one result fragment the "SearchType" extra names
 * ("lawyer", "firm", "contract", or "ask_1" to "ask_3" for questions of type 1 to 3; questions of
 * type 1 when absent). Each search loads the first page of results for the query.
 */
public class SearchActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    private EditText et_search;
    /**
     * The extra as received, or ask_1 when absent; it is passed unchanged to the lawyer, firm and
     * contract searches.
     */
    private String searchType;
    private Fragment fragment;

    @Override
    protected int setContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.iv_base_activity_back).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        // Any editor action, not only the search key, runs a search; returning true consumes it.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        searchType = getIntent().getStringExtra("SearchType");
        if (searchType == null) {
            searchType = "ask_1";
        }
        // Any value other than lawyer, firm or contract falls through to the question fragment.
        switch (searchType) {
            case "lawyer":
                fragment = new SearchLawyerFragment();
                break;
            case "firm":
                fragment = new SearchLawFirmFragment();
                break;
            case "contract":
                fragment = new SearchContractFragment();
                break;
            default:
                SearchAskFragment askFragment = new SearchAskFragment();
                // Reads the fifth character as a digit: "ask_2" gives charAt(4) = '2', and '2' -
                // '0' = 2.
                askFragment.FirstInit = searchType.charAt(4) - '0';
                fragment = askFragment;
        }
        // Added once and never replaced, so the instanceof checks in search always see this
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.search_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                search();
                break;
        }
    }

    private void search() {
        // Trimmed, so input of only spaces counts as empty.
        String wd = et_search.getText().toString().trim();
        // The question fragment is sent the literal type "ask", since its question type was
        // already set through FirstInit. The other three fragments get searchType unchanged.
        if (TextUtils.isEmpty(wd)) {
            // The toast asks the user to enter search text; no request is made.
            WQUtils.showToast(this, "请输入搜索内容");
        } else if (fragment instanceof SearchLawyerFragment) {
            ((SearchLawyerFragment) fragment).getSearch_Lawyer(10010, searchType, wd);
        } else if (fragment instanceof SearchLawFirmFragment) {
            ((SearchLawFirmFragment) fragment).getSearch_LawFirm(10010, searchType, wd);
        } else if (fragment instanceof SearchContractFragment) {
            ((SearchContractFragment) fragment).getSearch_Contract(10010, searchType, wd);
        } else {
            ((SearchAskFragment) fragment).getSearch_ask(10010, "ask", wd);
        }
    }
}
