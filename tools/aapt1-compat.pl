#!/usr/bin/perl
# Rewrites the res/ folders of extracted AARs (never the app's own res) so that Debian's aapt
# (v1, platform 10 / API 29) accepts resources written for aapt2 and newer platforms.
# Usage: perl aapt1-compat.pl <dir-with-extracted-aars> <compat-res-dir>
# Every rewrite keeps the meaning of the resource for a JVM/Robolectric run.
use strict;
use warnings;
use File::Find;
use File::Path qw(remove_tree make_path);

my ($root, $compat) = @ARGV;
die "usage: $0 AAR_DIR COMPAT_RES_DIR\n" unless $root && $compat;

# 1. folders qualified -v30 and up may use attributes/colors that framework-res API 29 lacks
#    (e.g. material's values-v31 dynamic colors). Drop them; the unqualified folders still apply.
my @drop;
find(sub { push @drop, $File::Find::name if -d $_ && $File::Find::dir =~ m{/res$} && /-v(3\d|[4-9]\d)$/ }, $root);
remove_tree(@drop) if @drop;

my (@values, @other);
find(sub {
    return unless -f $_ && /\.xml$/ && $File::Find::name =~ m{/res/};
    if ($File::Find::dir =~ m{/res/values[^/]*$}) { push @values, $File::Find::name } else { push @other, $File::Find::name }
}, $root);

sub slurp { my $f = shift; open my $h, '<', $f or die "$f: $!"; local $/; my $s = <$h>; close $h; $s }
sub spit  { my ($f, $s) = @_; open my $h, '>', $f or die "$f: $!"; print $h $s; close $h }

# 2. aapt2 <macro> resources (material >= 1.7): inline "@macro/x" and drop the definitions
my %macro;
for my $f (@values) {
    my $s = slurp($f);
    while ($s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/sg) { $macro{$1} = $2 }
}
for my $k (keys %macro) {
    for (1 .. 10) {
        last unless $macro{$k} =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge;
    }
}

my $lstar = 0;
for my $f (@values, @other) {
    my $s = slurp($f);
    my $o = $s;
    if (%macro) {
        $s =~ s{<macro\s+name="[^"]+"\s*>.*?</macro>\s*}{}sg;
        $s =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge;
    }
    if ($f =~ m{/res/values[^/]*/}) {
        # 3. aapt2 shorthand <id name="x"/>
        $s =~ s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
        $s =~ s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        # 4. format= on a framework attr inside <declare-styleable> ("already defined" for aapt1)
        $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]*)"}{<attr name="$1"}g;
        $s =~ s{<attr\s+name="(android:[^"]*)"\s+format="[^"]*"}{<attr name="$1"}g;
        # 5. percentage dimens: aapt1 only takes fractions as <item type="dimen" format="fraction">
        $s =~ s{<dimen\s+name="([^"]*)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
        # 6. android:lStar (API 31) in core >= 1.7's ColorStateListItem styleable. A local attr named
        #    "android_lStar" yields the same R field name (ColorStateListItem_android_lStar) that core's
        #    compiled code reads; color state lists then take app:lStar (the compat attribute) instead.
        $lstar++ if $s =~ s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar"/>}g;
    } else {
        # 7. forward references "@id/x" to an id declared later with "@+id/x" in the same file
        $s =~ s{="\@id/}{="\@+id/}g;
    }
    spit($f, $s) if $s ne $o;
}

make_path("$compat/values");
spit("$compat/values/aapt1-compat.xml",
     "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
     . ($lstar ? "    <attr name=\"android_lStar\" format=\"float\"/>\n" : "")
     . "</resources>\n");
printf "aapt1-compat: dropped %d -v30+ folders, inlined %d macros, %d lStar styleables\n",
       scalar(@drop), scalar(keys %macro), $lstar;
