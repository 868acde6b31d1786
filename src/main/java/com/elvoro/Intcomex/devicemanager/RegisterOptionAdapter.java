/*
 * Draws the registration option rows. Each HashMap item holds a RegisterType under
 * "register_type". The row shows the type's name, and its button is marked selected when the type
 * matches the static RegisterType.selected. Only one row can match at a time, for as long as the
 * types are distinct.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegisterOptionAdapter extends SimpleAdapter {
   private Context context;
   private LayoutInflater inflater;
   private ArrayList items;

   public RegisterOptionAdapter(Context context, ArrayList items) {
      super(context, items, R.layout.deviceregister_option_item, (String[])null, (int[])null);
      this.context = context;
      this.items = items;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.deviceregister_option_item, parent, false);
      }

      RegisterType registerType = (RegisterType)((HashMap)this.items.get(position)).get("register_type");
      TextView nameText = (TextView)convertView.findViewById(R.id.deviceregister_option_textview);
      ImageView selectButton = (ImageView)convertView.findViewById(R.id.deviceregister_option_button);
      nameText.setText(registerType.getName());
      // setSelected is called in both branches, because recycled rows may still hold the previous
      // row's state.
      if(RegisterType.selected == registerType.getType()) {
         selectButton.setSelected(true);
      } else {
         selectButton.setSelected(false);
      }

      return convertView;
   }
}
