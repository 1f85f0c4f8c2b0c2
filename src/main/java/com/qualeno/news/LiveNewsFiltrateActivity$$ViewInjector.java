/*
 * Connects each view field of LiveNewsFiltrateActivity to its widget in the inflated layout, and
 * disconnects them again. inject looks up every id through the ButterKnife Finder, casts the
 * result to the field's widget type and assigns it. reset nulls exactly the same set of fields.
 * Views are resolved from the source object, so inject can run only once that source already
 * contains the filter layout. Adding or renaming a bound field means editing both methods, because
 * nothing here discovers the fields by itself.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds only static methods and no state, so one class serves every instance of the activity.
 */
public class LiveNewsFiltrateActivity$$ViewInjector
{
	/**
	 * Each findRequiredView call takes the object to search and a view id, plus a description of
	 * the field; ButterKnife puts that description in the exception it throws when the id is
	 * absent, so a layout missing any of these views fails here rather than with a later null
	 * dereference. The casts throw ClassCastException if a layout widget has a different type than
	 * its field.
	 */
	public static void inject (ButterKnife.Finder finder, final LiveNewsFiltrateActivity target, Object source)
	{
		// Assignments follow one pattern, one required lookup per field, and their order carries
		// no meaning.
		target.action_bar = ((RelativeLayout) finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'"));
		target.action_bar_text = ((TextView) finder.findRequiredView(source, R.id.action_bar_text, "field 'action_bar_text'"));
		// No cast here because divider_line is declared as a plain View and is only used for its
		// background colour.
		target.divider_line = finder.findRequiredView(source, R.id.divider_line, "field 'divider_line'");
		// The field name differs from the id name, and the description string names the field, so
		// an error message points at the Java member rather than at the layout id.
		target.mTopLayoutView = ((RelativeLayout) finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'"));
		target.area_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.area_layout, "field 'area_layout'"));
		target.area_layout_text = ((TextView) finder.findRequiredView(source, R.id.area_layout_text, "field 'area_layout_text'"));
		target.importance_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.importance_layout, "field 'importance_layout'"));
		target.importance_layout_text = ((TextView) finder.findRequiredView(source, R.id.importance_layout_text, "field 'importance_layout_text'"));
		target.information_type_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.information_type_layout, "field 'information_type_layout'"));
		target.information_type_layout_text = ((TextView) finder.findRequiredView(source, R.id.information_type_layout_text, "field 'information_type_layout_text'"));
		target.img_distinguish_by_content_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.img_distinguish_by_content_layout, "field 'img_distinguish_by_content_layout'"));
		target.img_distinguish_by_content = ((ImageView) finder.findRequiredView(source, R.id.img_distinguish_by_content, "field 'img_distinguish_by_content'"));
		target.expand_distinguish_by_content_layout = ((LinearLayout) finder.findRequiredView(source, R.id.expand_distinguish_by_content_layout, "field 'expand_distinguish_by_content_layout'"));
		// The content, area, central, property-type, importance and information-type check boxes
		// below are the same ids the activity lists in cbArray and uses as preference keys.
		target.cb_content_china = ((CheckBox) finder.findRequiredView(source, R.id.cb_content_china, "field 'cb_content_china'"));
		target.cb_content_america = ((CheckBox) finder.findRequiredView(source, R.id.cb_content_america, "field 'cb_content_america'"));
		target.cb_content_forex = ((CheckBox) finder.findRequiredView(source, R.id.cb_content_forex, "field 'cb_content_forex'"));
		target.cb_content_stock = ((CheckBox) finder.findRequiredView(source, R.id.cb_content_stock, "field 'cb_content_stock'"));
		target.cb_area_china = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_china, "field 'cb_area_china'"));
		target.cb_area_euro = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_euro, "field 'cb_area_euro'"));
		target.cb_area_america = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_america, "field 'cb_area_america'"));
		target.cb_area_britain = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_britain, "field 'cb_area_britain'"));
		target.cb_area_japan = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_japan, "field 'cb_area_japan'"));
		target.cb_area_canada = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_canada, "field 'cb_area_canada'"));
		target.cb_area_australia = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_australia, "field 'cb_area_australia'"));
		target.cb_area_switzerland = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_switzerland, "field 'cb_area_switzerland'"));
		target.cb_area_others = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_others, "field 'cb_area_others'"));
		target.cb_central = ((CheckBox) finder.findRequiredView(source, R.id.cb_central, "field 'cb_central'"));
		target.cb_area_property_type_forex = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_property_type_forex, "field 'cb_area_property_type_forex'"));
		target.cb_area_property_type_stock = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_property_type_stock, "field 'cb_area_property_type_stock'"));
		target.cb_area_property_type_commodity = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_property_type_commodity, "field 'cb_area_property_type_commodity'"));
		target.cb_area_property_type_bond_market = ((CheckBox) finder.findRequiredView(source, R.id.cb_area_property_type_bond_market, "field 'cb_area_property_type_bond_market'"));
		target.cb_importance_all = ((CheckBox) finder.findRequiredView(source, R.id.cb_importance_all, "field 'cb_importance_all'"));
		target.cb_importance_only_important = ((CheckBox) finder.findRequiredView(source, R.id.cb_importance_only_important, "field 'cb_importance_only_important'"));
		target.cb_information_type_all = ((CheckBox) finder.findRequiredView(source, R.id.cb_information_type_news, "field 'cb_information_type_all'"));
		target.cb_information_type_news = ((CheckBox) finder.findRequiredView(source, R.id.cb_information_type_all, "field 'cb_information_type_news'"));
		target.cb_information_type_data = ((CheckBox) finder.findRequiredView(source, R.id.cb_information_type_data, "field 'cb_information_type_data'"));
		// The reset button and the tip text are the only non-checkbox views after the check boxes.
		target.but_reset = ((Button) finder.findRequiredView(source, R.id.but_reset, "field 'but_reset'"));
		target.filtrate_tip = ((TextView) finder.findRequiredView(source, R.id.filtrate_tip, "field 'filtrate_tip'"));
	}

	/**
	 * Sets to null every field that inject assigned, in the same order. After this call any use of
	 * those fields in the activity throws NullPointerException, so it belongs only where the views
	 * are no longer touched.
	 */
	public static void reset (LiveNewsFiltrateActivity target)
	{
		target.action_bar = null;
		target.action_bar_text = null;
		target.divider_line = null;
		target.mTopLayoutView = null;
		target.area_layout = null;
		target.area_layout_text = null;
		target.importance_layout = null;
		target.importance_layout_text = null;
		target.information_type_layout = null;
		target.information_type_layout_text = null;
		target.img_distinguish_by_content_layout = null;
		target.img_distinguish_by_content = null;
		target.expand_distinguish_by_content_layout = null;
		target.cb_content_china = null;
		target.cb_content_america = null;
		target.cb_content_forex = null;
		target.cb_content_stock = null;
		target.cb_area_china = null;
		target.cb_area_euro = null;
		target.cb_area_america = null;
		target.cb_area_britain = null;
		target.cb_area_japan = null;
		target.cb_area_canada = null;
		target.cb_area_australia = null;
		target.cb_area_switzerland = null;
		target.cb_area_others = null;
		target.cb_central = null;
		target.cb_area_property_type_forex = null;
		target.cb_area_property_type_stock = null;
		target.cb_area_property_type_commodity = null;
		target.cb_area_property_type_bond_market = null;
		target.cb_importance_all = null;
		target.cb_importance_only_important = null;
		target.cb_information_type_all = null;
		target.cb_information_type_news = null;
		target.cb_information_type_data = null;
		target.but_reset = null;
		target.filtrate_tip = null;
	}
}
