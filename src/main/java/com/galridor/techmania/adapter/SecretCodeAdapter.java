/*
 * Lists ModelSecretCode entries in a RecyclerView, each row offering a button that copies the code
 * to the clipboard and another that shares it as plain text. Every row uses the secret_code_item
 * layout, since getItemViewType is not overridden. The list passed to the constructor is kept as
 * given, not copied, and the activity is used for the clipboard service, toasts and the share
 * chooser.
 */
package com.galridor.techmania.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.galridor.techmania.fragment.secretcode.ModelSecretCode;

import java.util.List;

public class SecretCodeAdapter extends RecyclerView.Adapter {

    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_ITEM = 2;
    private boolean type_command = true;
    private List<ModelSecretCode> codes;
    private AppCompatActivity context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView code;
        public CardView play, share;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            code = itemView.findViewById(R.id.code);
            play = itemView.findViewById(R.id.play);
            share = itemView.findViewById(R.id.share);
        }
    }

    public SecretCodeAdapter(List<ModelSecretCode> chaptersList, AppCompatActivity context) {
        this.codes = chaptersList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        // The title view is filled with the item's code and the code view with its title.
        vh.title.setText(codes.get(position).getCode());
        vh.code.setText(codes.get(position).getTitle());

        vh.play.setOnClickListener(v -> {
            // getSystemService may return null, in which case nothing is copied and the fallback
            // error message is shown.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Code", codes.get(position).getCode());
            String message = "Some error occured";
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                message = "Code copied to clipboard.";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        });

        vh.share.setOnClickListener(v->{
            // The shared text is the code, a space and a line break, then the title, e.g. "*#06#"
            // and "Show IMEI" become "*#06# \nShow IMEI".
            String data = codes.get(position).getCode()+" \n"+codes.get(position).getTitle();
            Intent shareIntent = ShareCompat.IntentBuilder.from(context)
                    .setType("text/plain")
                    .setText(data)
                    .getIntent();
            // createChooser makes the system show the app picker titled "Share Code" instead of
            // going straight to a default app.
            context.startActivity(Intent.createChooser(shareIntent,"Share Code"));
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.secret_code_item, parent, false);
        return new ViewHolder(v);
    }
}
