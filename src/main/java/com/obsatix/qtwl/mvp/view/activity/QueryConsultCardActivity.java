/*
 * Shows the user's consult cards in a swipeable banner and lists the consumption records of
 * whichever card is on screen. Each onResume asks the presenter for the card list, and the result
 * arrives in onGetCardListSuccess or onGetCardListFailed. On success the banner and the dot
 * indicator are rebuilt, and records for the first card are requested. Swiping to another page
 * updates currentPosition, moves the selected dot and requests that card's records. Those records
 * come back through onGetConsumeRecordsSuccess or onGetConsumeRecordsFailed into the list shared
 * with the adapter. Both the banner cards and the record rows use formatSeconds and formatDate for
 * their text.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalletia.devring.base.mvp.IBaseModel;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardBean;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardConsumeBean;
import com.obsatix.qtwl.mvp.presenter.QueryConsultCardPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IQueryConsultCardView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.DialogFactory;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QueryConsultCardActivity extends UIBaseActivity<QueryConsultCardPresenter> implements IQueryConsultCardView {

    /**
     * These view fields are assigned by QueryConsultCardActivity_ViewBinding and stay null until
     * it runs, yet initView dereferences them directly.
     */
    ImageView ivBack;
    Banner bannerCards;
    LinearLayout llIndicator;
    Button btnContinueBind;
    RecyclerView rvConsumeRecords;
    TextView tvEmpty;
    TextView tvEmptyCard;
    TextView tvRecord;

    /**
     * Holds the banner's data: the banner's page position is used as an index into this list to
     * choose which card's records to load.
     */
    private List<ConsultCardBean> cardList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it must be cleared and refilled in place,
     * never reassigned, for notifyDataSetChanged to show the new rows.
     */
    private List<ConsultCardConsumeBean> consumeRecords = new ArrayList<>();
    private ConsumeRecordAdapter recordAdapter;
    /**
     * Index of the card currently shown, kept in step with the banner by onPageSelected and reset
     * to 0 after each card list reload.
     */
    private int currentPosition = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_query_consult_card;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setStateBar(this.findViewById(R.id.status_bar));
        ivBack.setOnClickListener(v -> finish());

        btnContinueBind.setOnClickListener(v -> {
            startActivity(new Intent(QueryConsultCardActivity.this, BindConsultCardActivity.class));
        });

        rvConsumeRecords.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ConsumeRecordAdapter(consumeRecords);
        rvConsumeRecords.setAdapter(recordAdapter);

        // Auto-play is turned off, so pages change only when the user swipes, and each selected
        // page drives both the indicator and a new records request.
        bannerCards
                .setBannerStyle(6)
                .setImageLoader(new CardImageLoader())
                .isAutoPlay(false)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        updateIndicator(position);
                        loadConsumeRecords();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading dialog opened here is closed by whichever card list callback runs first; the
        // card list itself is requested from onResume.
        showLoading();
    }

    @Override
    protected QueryConsultCardPresenter initPresenter() {
        // The presenter is given an empty anonymous model, so it is the presenter, not this model,
        // that performs the requests.
        return new QueryConsultCardPresenter(this, new IBaseModel() {
        });
    }

    @Override
    public void onGetCardListSuccess(List<ConsultCardBean> cards) {
        dismissLoading();

        // With no cards, this returns before touching cardList or the record views, so whatever
        // they held before stays as it was.
        if (cards == null || cards.isEmpty()) {
            tvEmptyCard.setVisibility(View.VISIBLE);
            bannerCards.setVisibility(View.GONE);
            btnContinueBind.setText("绑定AI咨询卡");
            return;
        }

        btnContinueBind.setText("继续绑定AI咨询卡");
        tvEmptyCard.setVisibility(View.GONE);
        bannerCards.setVisibility(View.VISIBLE);
        // The list is replaced in place rather than swapped, because the banner receives this same
        // list object on the next line.
        cardList.clear();
        cardList.addAll(cards);

        bannerCards.setImages(cardList);
        bannerCards.start();

        // The dots are rebuilt from the new cardList, with the first dot selected to match the
        // banner restarting on page 0.
        initIndicator();

        // The banner restarts at the first page, so currentPosition is reset to match it before
        // the records are fetched.
        currentPosition = 0;
        loadConsumeRecords();

    }

    /**
     * Builds one dot per card. With 0 or 1 card, the container is emptied and hidden, so
     * updateIndicator then has no children to loop over.
     */
    private void initIndicator() {
        llIndicator.removeAllViews();
        if (cardList.size() <= 1) {
            llIndicator.setVisibility(View.GONE);
            return;
        }
        llIndicator.setVisibility(View.VISIBLE);

        // Sizes are in dp and converted to pixels, so each dot is 8dp square with 4dp on either
        // side, making 16dp of space per dot.
        int indicatorSize = DensityUtil.dp2px(this, 8);
        int indicatorMargin = DensityUtil.dp2px(this, 4);

        for (int i = 0; i < cardList.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? R.drawable.shape_indicator_selected : R.drawable.shape_indicator_normal);
            llIndicator.addView(dot);
        }
    }

    /**
     * Selects the dot whose index equals the page position and resets every other dot; a position
     * past the last dot selects none.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            View dot = llIndicator.getChildAt(i);
            dot.setBackgroundResource(i == position ? R.drawable.shape_indicator_selected : R.drawable.shape_indicator_normal);
        }
    }

    @Override
    public void onGetCardListFailed(String message) {
        dismissLoading();
        // Only a toast is shown, so the banner, the indicator and the records from any earlier
        // load remain on screen.
        ToastUtils.init().showToastCenter(this, message);
    }

    @Override
    public void onGetConsumeRecordsSuccess(List<ConsultCardConsumeBean> records) {
        // The list is cleared before the branch, so an empty or null result also removes the
        // previous card's rows.
        consumeRecords.clear();
        if (records == null || records.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvConsumeRecords.setVisibility(View.GONE);
            tvRecord.setVisibility(View.INVISIBLE);
        } else {
            consumeRecords.addAll(records);
            tvEmpty.setVisibility(View.GONE);
            rvConsumeRecords.setVisibility(View.VISIBLE);
            tvRecord.setVisibility(View.VISIBLE);
        }
        // This runs in both branches so the adapter always reflects the cleared or refilled list.
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetConsumeRecordsFailed(String message) {
        // On failure, the empty text replaces the list, but consumeRecords and tvRecord are left
        // untouched.
        tvEmpty.setVisibility(View.VISIBLE);
        rvConsumeRecords.setVisibility(View.GONE);
    }

    private void loadConsumeRecords() {
        // Guards against a position that has no card, for example when a page event arrives after
        // the list has shrunk, so cardList.get cannot go out of range.
        if (cardList.isEmpty() || currentPosition >= cardList.size()) {
            return;
        }
        ConsultCardBean currentCard = cardList.get(currentPosition);
        mPresenter.getCardConsumeRecords(currentCard.getCardId());
    }

    private void startCountdown() {
    }

    /**
     * Splits a duration into whole hours, minutes and seconds, for example 3725 gives 1, 2 and 5;
     * zero or negative values give the all-zero text.
     */
    private String formatSeconds(long seconds) {
        if (seconds <= 0) return "0小时0分0秒";

        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;

        return hours + "小时" + minutes + "分" + secs + "秒";
    }

    /**
     * Rewrites a dash-separated year-month-day value into a dot-separated one, dropping leading
     * zeros from the month and day; null or empty input gives "".
     */
    private String formatDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) return "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // parse reads only the leading date and ignores anything after it, so a value that
            // also carries a time of day still parses.
            Date date = inputFormat.parse(dateStr);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.M.d", Locale.getDefault());
            return outputFormat.format(date);
        } catch (ParseException e) {
            // If the text does not start with a parsable date, the dashes are simply swapped for
            // dots, so the raw text is still shown.
            return dateStr.replace("-", ".");
        }
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(this, false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the card list again on every resume, so returning from BindConsultCardActivity
        // shows newly bound cards; each success resets the banner to its first page.
        mPresenter.getMyCardList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is null-checked because the binding fills the field; the same check appears in
        // onStop.
        if (bannerCards != null) {
            bannerCards.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerCards != null) {
            bannerCards.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns each banner page into a full card view instead of an image: createImageView inflates
     * the page layout, and displayImage fills it from the card.
     */
    private class CardImageLoader implements ImageLoaderInterface<View> {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // The cast holds because setImages is only given cardList, so every page item is a
            // ConsultCardBean.
            ConsultCardBean card = (ConsultCardBean) path;

            TextView tvCardName = imageView.findViewById(R.id.tv_card_name);
            tvCardName.setText(card.getCardName());

            TextView tvTag = imageView.findViewById(R.id.tv_card_tag);
            // The tag is shown only when the card name contains the hours unit word; card names
            // without it hide the tag.
            if (card.getCardName().contains("小时")) {
                tvTag.setText("小时");
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }

            TextView tvRemainingTime = imageView.findViewById(R.id.tv_remaining_time);
            tvRemainingTime.setText("剩余时长：" + formatSeconds(card.getLastSeconds()));

            TextView tvStartDate = imageView.findViewById(R.id.tv_start_date);
            tvStartDate.setText("开通日期：" + formatDate(card.getUsedAt()));

            TextView tvExpireDate = imageView.findViewById(R.id.tv_expire_date);
            tvExpireDate.setText("有效期：" + formatDate(card.getExpiredAt()));
        }

        @Override
        public View createImageView(Context context) {
            // The page layout is inflated with no parent, and the banner attaches it afterwards.
            return LayoutInflater.from(context).inflate(R.layout.item_consult_card_banner, null);
        }
    }

    /**
     * Renders the shared consumeRecords list, one row per record, with the date and used duration
     * formatted by the activity's helpers.
     */
    private class ConsumeRecordAdapter extends RecyclerView.Adapter<ConsumeRecordAdapter.ViewHolder> {
        private List<ConsultCardConsumeBean> records;

        public ConsumeRecordAdapter(List<ConsultCardConsumeBean> records) {
            this.records = records;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consume_record, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row shows the record's creation date and its consumed seconds, which
            // formatSeconds renders as hours, minutes and seconds.
            ConsultCardConsumeBean record = records.get(position);
            // 格式化日期
            String dateStr = formatDate(record.getCreatedAt());
            holder.tvConsumeDate.setText(dateStr);
            String timeStr = formatSeconds(record.getConsumeSeconds());
            holder.tvConsumeTime.setText("使用" + timeStr);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Looks up the two row views once when the holder is created, so binding a row only sets
         * their text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvConsumeDate;
            TextView tvConsumeTime;

            public ViewHolder(View itemView) {
                super(itemView);
                tvConsumeDate = itemView.findViewById(R.id.tv_consume_date);
                tvConsumeTime = itemView.findViewById(R.id.tv_consume_time);
            }
        }
    }
}
