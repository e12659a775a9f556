package com.fentaro.stickermakerIdeas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.ExploreStickersActivity;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackListActivity;

/**
 * The home screen: one button opens the online packs, the other the user's own packs. It loads
 * the saved sticker book and fetches the ad configuration.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StickerBook.init(this);

        new AdsUtils.getAllAdsIdsFromServer(this).execute();
        new AdsUtils.getAdsStatusSmallBanner(this, "main").execute();
        new AdsUtils.getAdsStatusFromServerLargeBanner(this).execute();
        new AdsUtils.getAdsStatusFromServerInterstial(this).execute();
        new AdsUtils.getAdsStatusFromServerRewardVideo(this).execute();

        findViewById(R.id.btnExplore).setOnClickListener(v ->
                startActivity(new Intent(this, ExploreStickersActivity.class)));
        findViewById(R.id.btnMyPacks).setOnClickListener(v ->
                startActivity(new Intent(this, StickerPackListActivity.class)));
    }
}
