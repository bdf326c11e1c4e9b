package com.app.iacde.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MembersActivity extends AppCompatActivity {
}
