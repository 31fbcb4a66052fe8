/*
 * Lets the user pick one phone contact from the device address book. A background task reads every
 * phone row in sort_key order and turns each into an OptionItem, adding a letter header item
 * whenever the upper-cased first letter of the pinyin spelling changes. When loading ends the list
 * is sorted with the pinyin comparator and shown through the adapter, and the filter box and side
 * letter bar then drive it. Filtering hands the adapter a new list and sets a flag that
 * onItemClick uses to pick the list a tapped position indexes. Tapping a contact row returns it
 * with RESULT_OK; header rows are ignored.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.ContactAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.OptionItem;
import com.evvinia.sdkwallet.util.PinyinComparator;
import com.evvinia.sdkwallet.util.PinyinHelper;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ui.ClearEditText;
import com.evvinia.sdkwallet.ui.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactPersonActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    // 首字母导航条
    private SideBar          sideBar;
    // 首字母显示的对话框
    private TextView         dialogText;

    // 适配器
    private ContactAdapter   adapter;

    // 将有序的字符串转成拼音
    private PinyinHelper             pinyinHelper;
    private PinyinComparator         pinyinComparator;

    // 列表过滤框以及过滤后的数据
    private ClearEditText            filterEdit;
    /**
     * Holds the result of the latest filter; when the filter text is empty it is the same list
     * object as contacts, not a copy.
     */
    private List<OptionItem>         filteredContacts;
    /**
     * True only while the filter box holds text; onItemClick uses it to choose which list a tapped
     * position indexes, which must match the list the adapter is showing.
     */
    private boolean                  filtering        = false;

    private ListView                 listView;

    // 联系人列表
    private List<OptionItem>         contacts         = new ArrayList<OptionItem>();

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.contact_person_title);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        listView = (ListView) findViewById(R.id.lv_contact_person);
        listView.setOnItemClickListener(this);

        // Runs after the views are looked up, because it wires the side bar to dialogText and
        // starts the background load that later fills listView.
        initContacts();
    }

    private void initContacts() {
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialogText);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The adapter reports -1 when no row starts with the touched letter, and the list
                // then stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        // Reading starts off the UI thread; the 0 argument is passed through but loadContacts does
        // not use it.
        new LoadContactsTask().execute(0);
    }

    /**
     * onPreExecute shows the loading dialog, doInBackground fills contacts, and onPostExecute
     * hands the result to onLoadFinished back on the UI thread, so the list view is only touched
     * after reading finishes.
     */
    private class LoadContactsTask extends AsyncTask<Integer, Void, Integer> {
        private Integer loadContacts(Integer... vals) {
            readContacts();
            // Nothing here returns another code, so onLoadFinished always takes its result == 1
            // branch.
            return 1;
        }

        protected void onLoadFinished(Integer result) {
            dismissLoadingDialog();
            if (result == 1) {
                // 根据a-z进行排序源数据
                Collections.sort(contacts, pinyinComparator);
                // 用源数据初始化适配器
                adapter = new ContactAdapter(ContactPersonActivity.this, contacts);
                listView.setAdapter(adapter);

                // The filter box is wired only once the adapter exists, since every text change
                // reaches adapter.setContacts through filterContacts.
                filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
                // 根据输入框输入值的改变来过滤搜索
                filterEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                        filterContacts(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                filterEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Runs on both gaining and losing focus, so the text ends up left-aligned
                        // and vertically centred either way.
                        filterEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                });
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            onLoadFinished(result);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            return loadContacts(params);
        }

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

    }

    /**
     * Matching is case-sensitive: an item stays if its label contains the text or its full pinyin
     * spelling starts with it, so for the spelling "zhangsan" both "zh" and "zhangs" keep it while
     * "Zh" does not; header items have a one-letter label, so typing "W" keeps the W header.
     */
    private void filterContacts(String filterStr) {
        filteredContacts = new ArrayList<OptionItem>();
        if (TextUtils.isEmpty(filterStr)) {
            // Sharing the list means the sort below re-sorts contacts itself.
            filteredContacts = contacts;
            filtering = false;
        } else {
            filtering = true;
            filteredContacts.clear();
            for (OptionItem op : contacts) {
                String name = op.getLabel();
                if (name.indexOf(filterStr.toString()) != -1 || pinyinHelper.getSpelling(name).startsWith(filterStr.toString())) {
                    filteredContacts.add(op);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredContacts, pinyinComparator);
        adapter.setContacts(filteredContacts);
        listView.setOnItemClickListener(this);
    }

    private void readContacts() {
        ContentResolver cr = getContentResolver();
        // With no projection or selection every phone row is read, ordered by the sort_key column;
        // a contact with two numbers gives two rows and so two items.
        Cursor cur = cr.query(Phone.CONTENT_URI, null, null, null, "sort_key");

        // Holds the initial of the last header added; a two-character starting value can never
        // equal a one-letter initial, so the first named row always gets a header.
        String letters = "-1";
        OptionItem item = null;
        if (cur.moveToFirst()) {
            do {

                String name = cur.getString(cur.getColumnIndex(Phone.DISPLAY_NAME));
                String phoneNumber = cur.getString(cur.getColumnIndex(Phone.NUMBER));
                String py = PinyinHelper.getInstance().getSpelling(name);

                String pinyin = py;
                // Rows whose name has no spelling become contact items with an empty label and
                // value "#", and never get a header.
                if (StringUtils2.isEmpty(pinyin)) {
                    item = new OptionItem(2);
                    item.setLabel("");
                    item.setHint(phoneNumber);
                    item.setValue("#");
                    contacts.add(item);
                    continue;
                }
                // 只加载一次首字母
                if (letters.equals(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()))) {
                    // Same initial as the last header, so only the contact item is added.
                    item = new OptionItem(2);
                } else {
                    // A new initial first adds a header item (code 1) whose label and value are
                    // the letter; for names spelled li, liu and wang the list becomes header L,
                    // the two L names, header W, the W name.
                    letters = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
                    item = new OptionItem(1);
                    item.setLabel(letters);
                    item.setValue(letters);
                    contacts.add(item);
                    item = new OptionItem(2);
                }
                item.setLabel(name);
                item.setHint(phoneNumber);
                // Each contact item carries the same upper-cased initial as its header in its
                // value.
                item.setValue(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
                contacts.add(item);

            } while (cur.moveToNext());
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_contact_person, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows (code 1) are not selectable; tapping one does nothing and the screen stays
        // open.
        if ((filtering ? filteredContacts : contacts).get(position).getCode() == 1)
            return;
        Intent intent = new Intent();
        // The whole item is returned, its label holding the name and its hint the phone number.
        intent.putExtra("contactPersonData", (filtering ? filteredContacts : contacts).get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
