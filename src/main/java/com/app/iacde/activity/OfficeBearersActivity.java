package com.app.iacde.activity;

import androidx.appcompat.app.AppCompatActivity;

public class OfficeBearersActivity extends AppCompatActivity {
}
