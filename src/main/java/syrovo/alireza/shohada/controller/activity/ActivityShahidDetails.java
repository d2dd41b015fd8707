/*
 * Shows one person's details: a picture in a collapsing header and a small round image, an
 * information table, and a text section. onCreate reads the "directory", "name" and "pic" extras
 * and decodes the picture. It then uses readDataFile to fill the table from the "zendegi" folder
 * and the text from the "vasiat" folder, and registers this class for app bar offset changes. As
 * the bar collapses, onOffsetChanged fades the large title block out, the toolbar title in, raises
 * toolbar opacity and changes card padding. shahidName and vasiat are package-visible because
 * ShareVasiatClickListener reads them; the decoded bitmap is released in onDestroy.
 */
package syrovo.alireza.shohada.controller.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.ActivityBaseSwipeBack;

public class ActivityShahidDetails extends ActivityBaseSwipeBack implements AppBarLayout.OnOffsetChangedListener {
    private LinearLayoutCompat titleLayout;
    private AppCompatTextView titleText;
    private AppBarLayout appBar;
    private AppCompatImageView placeholderImage;
    private FrameLayout titleFrame;
    private CircleImageView miniPic;
    private CardView infoCard;
    private Toolbar toolbar;
    /**
     * One bitmap shared by the header and the round image; recycled in onDestroy.
     */
    private Bitmap picture;

    /**
     * Pixel values of 28dp and 8dp, computed once in onCreate for the card padding.
     */
    private int largePadding, smallPadding;
    private String directory;
    String shahidName;
    /**
     * Track the current state so a fade starts only when a threshold is crossed, not on every
     * offset callback; they match the start state of title text hidden and title block visible.
     */
    private boolean titleShown = false, layoutShown = true;

    /**
     * Holds the whole text as one element, or null when there is no file; the share button reads
     * it.
     */
    String[] vasiat;

    /**
     * Depth-first: a container's tagged descendants are added before the container itself, so the
     * list follows layout order. onCreate relies on this order to pair the i-th data field with
     * the i-th tagged view.
     */
    private ArrayList<View> findViewsByTag(ViewGroup viewGroup, String tag) {
        ArrayList<View> views = new ArrayList<>();

        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }
            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                views.add(child);
            }
        }
        return views;
    }


    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is 0 when expanded and 1 when fully collapsed; with a range of 400px, an
        // offset of -120 gives 0.3 and -360 gives 0.9.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;


        // The large title block leaves at 30% collapse, but the toolbar title appears only at 90%,
        // so the two titles are never both showing.
        if (percentage >= 0.3f) {
            if (layoutShown) {
                fadeView(titleLayout, 200, View.INVISIBLE);
                layoutShown = false;
            }
        } else {
            if (!layoutShown) {
                fadeView(titleLayout, 200, View.VISIBLE);
                layoutShown = true;
            }
        }

        if (percentage >= 0.9f) {
            if (!titleShown) {
                fadeView(titleText, 200, View.VISIBLE);
                titleShown = true;
            }
        } else {
            if (titleShown) {
                fadeView(titleText, 200, View.INVISIBLE);
                titleShown = false;
            }
        }

        // Toolbar opacity follows the collapse fraction directly.
        toolbar.setAlpha(percentage);

        // Padding changes only at the exact ends; in between the card keeps whichever padding it
        // last had. When collapsed, the extra top padding makes room under the toolbar.
        if (percentage == 1.0f) {
            infoCard.setContentPadding(smallPadding, largePadding, smallPadding, smallPadding);
        } else if (percentage == 0.0f) {
            infoCard.setContentPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        }
    }

    /**
     * The flag only picks the fade direction; the view's visibility property is not changed.
     * setFillAfter keeps the final alpha, so a faded-out view stays transparent but still takes
     * its space.
     */
    private static void fadeView(View view, long duration, int flag) {
        AlphaAnimation animation;

        if (flag == View.VISIBLE) {
            animation = new AlphaAnimation(0, 1);
        } else {
            animation = new AlphaAnimation(1, 0);
        }

        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Returns null when the folder is missing or empty, otherwise reads the first entry list()
     * returns. For "vasiat" the lines are kept and '*' becomes a line break, giving one element.
     * For any other type the lines are joined and split on '*', so "A*B**C" gives ["A", "B", "",
     * "C"].
     */
    private String[] readDataFile(String dataType) throws IOException {
        File imageEditable=new File(directory+File.separator+dataType);
        // The exists check comes first because list() on a missing path returns null.
        if (!imageEditable.exists() || imageEditable.list().length == 0) {
            return null;
        } else {
            File dataFile=new File(directory+File.separator+dataType,imageEditable.list()[0]);
            StringBuilder text=new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(dataFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                if(dataType.equals("vasiat"))
                    text.append(System.getProperty("line.separator"));
            }
            br.close();

            // The replacement pattern escapes '*' because replaceAll and split both take regexes.
            return dataType.equals("vasiat") ? new String[]{text.toString().replaceAll("\\*", System.getProperty("line.separator"))} : text.toString().split("\\*");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shahid_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleText = (AppCompatTextView) findViewById(R.id.main_textview_title);
        titleLayout = (LinearLayoutCompat) findViewById(R.id.main_linearlayout_title);
        appBar = (AppBarLayout) findViewById(R.id.main_appbar);
        placeholderImage = (AppCompatImageView) findViewById(R.id.main_imageview_placeholder);
        titleFrame = (FrameLayout) findViewById(R.id.main_framelayout_title);
        infoCard = (CardView) findViewById(R.id.crvInfo);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing);
        miniPic = (CircleImageView) findViewById(R.id.imgPicMini);


        String fontName=getString(R.string.font_name_long);
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
        TextView subTitle=(TextView) findViewById(R.id.subTitle);
        ImageView btnBack=(ImageView) findViewById(R.id.imgBack);
        ImageView btnShare=(ImageView)findViewById(R.id.imgMore);
        TextView txtVasiat=(TextView)findViewById(R.id.txtVasiat);

        final TableLayout infoTable = (TableLayout) findViewById(R.id.tableInfo);
        final ViewGroup notExistLayout=(ViewGroup)findViewById(R.id.layoutNotExist);

        largePadding = (int) DialogHelper.dpToPx(28, getBaseContext());
        smallPadding = (int) DialogHelper.dpToPx(8, getBaseContext());

        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        // The expanded title is fully transparent, so only the custom title block shows while
        // expanded; the collapsed title is white.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        Bundle extras = getIntent().getExtras();
        String pic = null;
        if (extras != null) {
            directory = extras.getString("directory");
            shahidName = extras.getString("name");
            pic = extras.getString("pic");
        }

        titleText.setText(shahidName);
        subTitle.setText(shahidName);

        // BitmapFactory returns null for a file it cannot decode, and both image views are then
        // left empty.
        picture = BitmapFactory.decodeFile(pic);
        placeholderImage.setImageBitmap(picture);
        miniPic.setImageBitmap(picture);
        toolbar.setTitle("");

        CollapsingToolbarLayout.LayoutParams placeholder=(CollapsingToolbarLayout.LayoutParams) placeholderImage.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams title=(CollapsingToolbarLayout.LayoutParams) titleFrame.getLayoutParams();

        placeholder.setParallaxMultiplier(0.9f);
        title.setParallaxMultiplier(0.3f);

        placeholderImage.setLayoutParams(placeholder);
        titleFrame.setLayoutParams(title);

        // Precondition: the "zendegi" record must not have more fields than there are views tagged
        // "information", because field i is written into views.get(i).
        ArrayList<View> views=findViewsByTag(infoTable,"information");

        try {
            String[] data=readDataFile("zendegi");
            if(data==null||data.length==0){
                infoTable.setVisibility(View.GONE);
                notExistLayout.setVisibility(View.VISIBLE);
                // The table is replaced by the not-exist layout, and the dialog's last callback
                // only dismisses it.
                DialogHelper.createDialog(getString(R.string.warning_name),getString(R.string.shahid_has_no_info),null,getString(R.string.ok_name),this,null,new ShahidNoInfoDismissCallback(this)).show();

            }else{
                for(int i=0;i<data.length;i++){
                    String info=data[i];
                    TextView txtView=(TextView) views.get(i);

                    // An empty field, such as the one between "**", shows the not_exist text
                    // instead of a blank cell.
                    if(info.equals("")){
                        txtView.setText(R.string.not_exist);
                    }else{
                        txtView.setText(info);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            vasiat=readDataFile("vasiat");

            // This covers a missing folder (null) and an empty file; both show the not_exist text.
            if(vasiat == null || vasiat[0]==null || vasiat[0].equals("")) {
                assert txtVasiat!=null;
                txtVasiat.setText(R.string.not_exist);
            }else{
                txtVasiat.setText(vasiat[0]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        assert btnBack!=null;
        btnBack.setOnClickListener(new ShahidDetailsCloseClickListener(this));

        assert btnShare!=null;
        btnShare.setOnClickListener(new ShareVasiatClickListener(this));

        appBar.addOnOffsetChangedListener(this);

        // A zero-length fade hides the toolbar title at start, matching titleShown being false.
        fadeView(titleText, 0, View.INVISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.share_menue,menu);

        return true;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Frees the bitmap's pixel memory at once; the field is cleared so nothing uses the
        // recycled bitmap.
        if(picture!=null){
            picture.recycle();
            picture=null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The menu item is consumed without action; sharing is done through the btnShare
            // listener.
            case R.id.shareVasiat:

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
