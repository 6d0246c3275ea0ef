// Stand-in for the nguyenhoanglam imagepicker library, which no registry here serves: a picked
// image; the app only keeps a list of them.
package com.nguyenhoanglam.imagepicker.model;

public class Image {
}
