package com.ixlevio.detailpages;

import androidx.appcompat.app.AppCompatActivity;

/** The detail page opened by the taltazo deep link. */
public class DetailPageActivity extends AppCompatActivity {
}
