/*
 * Wraps LCDUI items on the shared FW.form behind integer ids. The append helpers build a
 * TextField, Gauge, ChoiceGroup or DateField, add it to the form and return its form index. The
 * get and set helpers look that index up with FW.form.get and cast it to the expected type. Every
 * method catches any exception and falls back to -1, "" or no action, so a wrong id or a wrong
 * item type gives a default value instead of an exception.
 */
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class FS {

/**
 * Returns the id that FW.form.append gives the new text field, which the other helpers take back
 * as id.
 */
public static int appendTextField(String name, String text, int maxSize, int constraints)
{
 TextField t;
try{
 t = new TextField(name,text,maxSize,constraints);
 // The id is the item's position in the form, so deleting an earlier item shifts the ids of later
 // ones.
 return FW.form.append(t);
}catch(Exception ex){}
return -1;
}
/**
 * An interactive value of 0 makes the gauge non-interactive; any other value makes it
 * interactive.
 */
public static int appendGauge(String name, int interactive, int maxValue, int initialValue)
{
  boolean b;
  Gauge g;
 try {
 b = true;
 if(interactive == 0)
  b = false;
 g = new Gauge(name,b,maxValue,initialValue);
 return FW.form.append(g);
}catch(Exception ex){}
return -1;
}
public static int appendChoiceGroup(String label,int choiceType)
{
   ChoiceGroup c;
  try{
   c = new ChoiceGroup(label,choiceType);
   return FW.form.append(c);
}catch(Exception ex){}
return -1;
}
public static int getGaugeValue(int id)
{
  Item i;
 try{
  i = FW.form.get(id);
  Gauge g = (Gauge)i;
  return g.getValue();
}catch(Exception ex){}
return -1;
}
public static void setGaugeValue(int id,int val)
{
  Item i;
  try{
   i = FW.form.get(id);
   Gauge g = (Gauge)i;
   g.setValue(val);
}catch(Exception ex){}
}
public static String getText(int id)
{
  Item i;
 try{
  i = FW.form.get(id);
  TextField t = (TextField)i;
  return t.getString();
}catch(Exception ex){}
return "";
}
public static void setText(int id, String s)
{
  Item i;
 try{
  i = FW.form.get(id);
  TextField t = (TextField)i;
  t.setString(s);
}catch(Exception ex){}
}
public static int appendChoice(int id, String label)
{
  Item i;
 try{
   i = FW.form.get(id);
  ChoiceGroup c = (ChoiceGroup)i;
  // The returned element index, not the group id, is what isSelected takes as index.
  return c.append(label,null);
 }catch(Exception ex){}
return -1;
}
public static int appendChoice(int id, String label, Image i)
{
  Item item;
  try{
   item = FW.form.get(id);
  ChoiceGroup c = (ChoiceGroup)item;
  return c.append(label,i);
}catch(Exception ex){}
return -1;
}
public static int isSelected(int id, int index)
{
  Item item;
 try{
   item = FW.form.get(id);
  ChoiceGroup c = (ChoiceGroup)item;
  // A selected entry gives -1 and an unselected one gives 0; a lookup or cast failure also gives
  // -1.
  if(c.isSelected(index) == true)
   return -1;
  return 0;
}catch(Exception ex){}
return -1;
}
public static int getSelectedIndex(int id)
{
  Item item;
 try{
   item = FW.form.get(id);
  ChoiceGroup c = (ChoiceGroup)item;
  // ChoiceGroup gives -1 when nothing is selected, the same value as a failed lookup.
  return c.getSelectedIndex();
}catch(Exception ex){}
return -1;
}
public static int appendDateField(String label, int mode)
{
  DateField d;
 try{
  d = new DateField(label,mode);
  return FW.form.append(d);
}catch(Exception ex){}
 return -1;
}
public static void setDate(int id, int date)
{
  Item i;
 try{

  // The int argument counts seconds, so 86400 becomes 86400000 ms, one day after the epoch.
  Date date2 = new Date((long)date * 1000L);
  i = FW.form.get(id);
  DateField d = (DateField)i;

  d.setDate(date2);
}catch(Exception ex){}
}
public static int getDate(int id)
{ 
  Item i;
 try{
  i = FW.form.get(id);
  DateField d = (DateField)i;
  // Converts milliseconds back to whole seconds; an unset date makes DateField.getDate return null,
  // which ends in -1.
  return (int)(d.getDate().getTime() / 1000L);
}catch(Exception ex){}
return -1;
}
public static String getTitle()
{
  String t;
 try{
  t = FW.form.getTitle();
  // A form with no title yields "", the same as the failure path.
  if(t == null)
   t = "";
  return t;
}catch(Exception ex){}
return "";
}
}
