/*
 * Edits the text of one sticker. The field starts with the "text" extra from the intent that
 * opened this screen, and the typed value goes back to the caller through setResult. onClick acts
 * only on the Done button.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

/**
 * Types the text of a text sticker. Done returns the extras it was given, with "text" set to what
 * was typed; back cancels.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.et_text);
        // With no "text" extra this gets null, and TextView shows null as an empty field.
        textInput.setText(getIntent().getStringExtra("text"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                String text = textInput.getText().toString();
                // Blank or whitespace-only input is refused and the screen stays open. Any other
                // input is returned untrimmed, so " hi " keeps its spaces.
                if (text.trim().isEmpty()) {
                    Toast.makeText(this, "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // Copying every starting extra returns whatever the caller sent along with the new
                // text. The putExtra after it overwrites the old "text" value.
                data.putExtras(getIntent());
                data.putExtra("text", text);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
