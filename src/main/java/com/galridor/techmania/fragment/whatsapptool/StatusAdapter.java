/*
 * Binds a list of files to grid cells: Glide loads each file into the thumbnail, and the cell's
 * save button copies that file with StatusFiles.save, then toasts success or the IOException's
 * message. The adapter keeps the caller's context and list by reference, so the caller's later
 * changes to the list appear only after a notify call.
 */
package com.galridor.techmania.fragment.whatsapptool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galridor.techmania.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Grid cells of status files: a Glide thumbnail and a save button that copies the file.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {

    public final Context context;
    public final List<File> files;

    public StatusAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File file = files.get(position);
        // Glide is given the File itself, so the thumbnail is read straight from the file path.
        Glide.with(context).load(file).into(holder.thumbnail);
        holder.save.setOnClickListener(v -> {
            try {
                // The copy runs on the main thread at tap time; saving the same file again
                // overwrites the earlier copy.
                StatusFiles.save(context, file);
                Toast.makeText(context, R.string.status_saved, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView save;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.status_thumbnail);
            save = itemView.findViewById(R.id.status_save);
        }
    }
}
